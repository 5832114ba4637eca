/*
 * Hosts the player screen inside TvClassicScale and connects its callbacks to navigation. Backing
 * out sets the shared isComingBackFromDifferentScreen flag, which the dashboard reads to enable
 * its tabs, and picking another movie replaces this player entry.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.common.TvClassicScale
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenV2

class VideoPlayerDestination(
    private val navController: NavHostController,
    private val playerRoute: String,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        TvClassicScale {
            VideoPlayerScreenV2(
                onBackPressed = {
                    val backSucceeded = navController.navigateUp()
                    if (backSucceeded) {
                        // Set only when navigateUp actually popped an entry; a false result means
                        // there was no screen to return to.
                        isComingBackFromDifferentScreen.value = true
                    }
                },
                onMovieClicked = { movieId ->
                    navController.navigate(Screens.VideoPlayer.withArgs(movieId)) {
                        // Popping playerRoute inclusively swaps the current player for the new
                        // one, so Back does not step through each earlier movie.
                        popUpTo(playerRoute) { inclusive = true }
                    }
                },
            )
        }
    }
}
