/*
 * Shows FavouritesScreen as a navigation destination, passing its movie click, top-bar visibility
 * callback and current top-bar visibility through unchanged.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.favourites.FavouritesScreen

/**
 * topBarVisible is a val set once at construction, so a new instance is needed for the screen to
 * receive a different value.
 */
internal class DashboardFavouritesContent(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val topBarVisible: Boolean
) {
    /**
     * onMovieClick receives openMovieDetailsScreen itself, so the favourites screen must supply
     * the id string directly.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = FavouritesScreen(
        onMovieClick = this.openMovieDetailsScreen,
        onTopBarVisibilityChange = this.onTopBarVisibilityChange,
        topBarVisible = this.topBarVisible
    )
}
