/*
 * Shows DaznGoScreen as a navigation destination, sending a clicked event, typed as Movie,
 * straight to the video player and forwarding top-bar visibility changes.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.dazn.DaznGoScreen

/**
 * Unlike the contents that open details, this one passes whole Movie objects to the player rather
 * than ids.
 */
internal class DashboardDaznGoContent(
    private val openVideoPlayer: (Movie) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    /**
     * scope and backStackEntry are not read; the event lambda simply calls openVideoPlayer with
     * the clicked movie.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = DaznGoScreen(
        onEventClick = { movie -> openVideoPlayer(movie) },
        onTopBarVisibilityChange = this.onTopBarVisibilityChange
    )
}
