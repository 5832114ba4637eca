/*
 * Shows CollectionDetailScreen for the collection slug read from the back stack entry's arguments.
 * A picked movie is reduced to its id for openMovieDetailsScreen, and the back action pops the
 * stack through navController.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.collection.CollectionDetailScreen

/**
 * The "collectionSlug" key must match the argument name in this destination's registered route, or
 * the lookup returns null.
 */
@Composable
internal fun AnimatedContentScope.CollectionDetailDestination(
    backStackEntry: NavBackStackEntry,
    openMovieDetailsScreen: (String) -> Unit,
    navController: NavHostController,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // Nothing is shown when the route carries no collection slug.
    backStackEntry.arguments?.getString("collectionSlug")?.let { slug ->
        CollectionDetailScreen(
            slug,
            { movie -> openMovieDetailsScreen(movie.id) },
            { navController.navigateUp() },
            onTopBarVisibilityChange,
        )
    }
}
