/*
 * Shows PlatformDetailScreen for the "platformSlug" argument of the back stack entry and forwards
 * a picked movie's id to openMovieDetailsScreen. Unlike the collection detail destination, it gets
 * no navController, so it passes the screen no back action.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.eltarex.stream.presentation.screens.platforms.PlatformDetailScreen

@Composable
internal fun AnimatedContentScope.PlatformDetailDestination(
    backStackEntry: NavBackStackEntry,
    openMovieDetailsScreen: (String) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // Nothing is shown when the route carries no platform slug.
    backStackEntry.arguments?.getString("platformSlug")?.let { slug ->
        PlatformDetailScreen(
            slug,
            { openMovieDetailsScreen(it.id) },
            onTopBarVisibilityChange,
        )
    }
}
