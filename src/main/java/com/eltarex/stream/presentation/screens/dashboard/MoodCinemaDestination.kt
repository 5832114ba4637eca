/*
 * Gives MoodCinemaScreen a callback that opens a movie's details by its id, and a back action that
 * pops the navigation stack.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.mood.MoodCinemaScreen

@Composable
internal fun AnimatedContentScope.MoodCinemaDestination(
    openMovieDetailsScreen: (String) -> Unit,
    navController: NavHostController,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // Only the movie's id is forwarded, and the rest of the Movie is dropped.
    MoodCinemaScreen(
        { movie -> openMovieDetailsScreen(movie.id) },
        { navController.navigateUp() },
        onTopBarVisibilityChange,
    )
}
