/*
 * Hosts ContinueWatchingAllScreen as a navigation destination, forwarding a clicked movie's id to
 * the details callback and mapping back presses onto the controller.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllScreen

internal class ContinueWatchingAllDestination(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        ContinueWatchingAllScreen(
            onMovieClick = { movie ->
                openMovieDetailsScreen(movie.id)
            },
            onBackPressed = {
                navController.navigateUp()
            },
        )
    }
}
