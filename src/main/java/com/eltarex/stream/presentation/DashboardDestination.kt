/*
 * Adapts the dashboard screen to the navigation graph by turning each of its callbacks into a
 * navigate call on the shared NavHostController. The isComingBackFromDifferentScreen state is
 * shared with the video player destination, which sets it true after backing out; the dashboard
 * passes it in as isTabEnabled and clears it again through resetTabStatus.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.common.WatchedIdsProvider
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.dashboard.DashboardScreen

class DashboardDestination(
    private val navController: NavHostController,
    private val onBackPressed: () -> Unit,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Reading the MutableState value during composition means a change to the shared flag
        // recomposes this destination and refreshes isTabEnabled.
        val isComingBack = isComingBackFromDifferentScreen.value

        WatchedIdsProvider {
        DashboardScreen(
            onCategoryClicked = { categoryId ->
                navController.navigate(Screens.CategoryMovieList.withArgs(categoryId))
            },
            onMovieClicked = { movieId ->
                navController.navigate(Screens.MovieDetails.withArgs(movieId))
            },
            onChannelClicked = { channel ->
                // Optional player query parameters: DAZN source flag and alternative stream ids.
                val params = buildList {
                    if (channel.isDazn) add("src=dazn")
                    if (channel.liveAltStreamIds.isNotEmpty()) {
                        // For a channel with id 5, isDazn true and alt ids [7, 9], the route is
                        // withArgs(5) followed by ?src=dazn&alt=7,9; with neither set, no query is
                        // appended.
                        add("alt=" + channel.liveAltStreamIds.joinToString(","))
                    }
                }.joinToString("&")
                val query = if (params.isEmpty()) "" else "?$params"
                navController.navigate(Screens.VideoPlayer.withArgs(channel.id) + query)
            },
            isTabEnabled = isComingBack,
            resetTabStatus = { isComingBackFromDifferentScreen.value = false },
            onBackPressed = onBackPressed,
            onLogout = {
                navController.navigate(Screens.Login()) {
                    // Popping inclusively from the graph root clears the stack, so Back from Login
                    // cannot return to screens of the logged-out session.
                    popUpTo(0) { inclusive = true }
                }
            },
        )
        }
    }
}
