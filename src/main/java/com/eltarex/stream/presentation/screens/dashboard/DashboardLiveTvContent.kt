/*
 * Shows LiveTvScreen as a navigation destination; a clicked channel, typed as Movie, goes straight
 * to the video player, and top-bar visibility changes are forwarded.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.livetv.LiveTvScreen

/**
 * Takes only the visibility change callback and no current top-bar visibility value, unlike the
 * favourites and kids contents.
 */
internal class DashboardLiveTvContent(
    private val openVideoPlayer: (Movie) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    /**
     * scope and backStackEntry are not read; the channel is passed whole to openVideoPlayer.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = LiveTvScreen(
        onChannelClick = { channel -> openVideoPlayer(channel) },
        onTopBarVisibilityChange = this.onTopBarVisibilityChange
    )
}
