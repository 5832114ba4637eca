/*
 * Wires the actor movies screen into navigation: tapping a movie pushes that movie's details
 * route, and Back pops one entry, raising the shared return flag only when something was actually
 * popped.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.movies.ActorMoviesScreen

class AppActorMoviesRoute(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ActorMoviesScreen(
            onMovieClick = { movie ->
                navController.navigate(Screens.MovieDetails.withArgs(movie.id))
            },
            onBackPressed = {
                if (navController.navigateUp()) {
                    // navigateUp() returns false when there is no entry to go back to, so the flag
                    // stays unchanged in that case.
                    isComingBackFromDifferentScreen.value = true
                }
            },
        )
    }
}
