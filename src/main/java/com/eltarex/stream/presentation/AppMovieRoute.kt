package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.common.WatchedIdsProvider
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.request.RequestDetailsScreen

/**
 * Picks request details or library details from the movieId argument; a missing or empty id goes
 * to library details.
 */
class AppMovieRoute(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Movie id from the route arguments, empty when missing
        val movieId = entry.arguments?.getString("movieId") ?: ""

        // IDs starting with "tmdb_" open the request details instead of a library movie
        if (movieId.startsWith("tmdb_")) {
            // The full id, prefix included, is passed as movieId.
            RequestDetailsScreen(
                movieId = movieId,
                onOpenAvailable = { libId ->
                    // Replace the current details entry with the library movie's details
                    navController.navigate(Screens.MovieDetails.withArgs(libId.toString())) {
                        popUpTo(Screens.MovieDetails()) { inclusive = true }
                    }
                },
                onBackPressed = {
                    if (navController.navigateUp()) {
                        // Raised only when navigateUp actually popped an entry.
                        isComingBackFromDifferentScreen.value = true
                    }
                },
            )
        } else {
            WatchedIdsProvider {
                AppMovieDetailsContent(navController, isComingBackFromDifferentScreen).invoke()
            }
        }
    }
}
