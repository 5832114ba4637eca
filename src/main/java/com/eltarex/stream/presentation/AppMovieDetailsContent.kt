/*
 * Binds the movie details screen to navigation. Play opens the video player, and Back pops one
 * entry, setting the shared return flag only if that succeeded. A related movie replaces the
 * current details entry, and an actor name opens that actor's movies.
 */
package com.eltarex.stream.presentation

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.movies.MovieDetailsScreen
import java.net.URLEncoder

class AppMovieDetailsContent(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        MovieDetailsScreen(
            goToMoviePlayer = { actualMovieId ->
                navController.navigate(Screens.VideoPlayer.withArgs(actualMovieId))
            },
            onBackPressed = {
                val didNavigateUp = navController.navigateUp()
                Log.d("Mugi-Back", "App MovieDetails.onBackPressed → navigateUp() returned $didNavigateUp")
                if (didNavigateUp) {
                    isComingBackFromDifferentScreen.value = true
                }
            },
            refreshScreenWithNewMovie = { movie ->
                navController.navigate(Screens.MovieDetails.withArgs(movie.id)) {
                    // Pops the current details entry before pushing the new one, so details
                    // screens do not pile up: a stack of Home, Details(5) becomes Home,
                    // Details(9).
                    popUpTo(Screens.MovieDetails()) { inclusive = true }
                }
            },
            onItemClick = { actorName ->
                val encodedName = URLEncoder.encode(actorName, "UTF-8")
                navController.navigate(Screens.ActorMovies.withArgs(encodedName))
            },
        )
    }
}
