/*
 * Shows SearchScreen as a navigation destination, forwarding top-bar visibility changes and
 * opening the details screen with the id of a clicked result.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.search.SearchScreen

/**
 * Both callbacks are fixed at construction and read each time invoke runs.
 */
internal class DashboardSearchContent(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    /**
     * scope and backStackEntry are unused; the click lambda maps the clicked item to its id before
     * calling openMovieDetailsScreen.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = SearchScreen(
        onMovieClick = { openMovieDetailsScreen(it.id) },
        onTopBarVisibilityChange = this.onTopBarVisibilityChange
    )
}
