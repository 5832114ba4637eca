package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.search.SearchScreen

/**
 * Destination content for SearchScreen. It takes no top bar visibility value, only the change
 * callback.
 */
internal class DashboardSearchContent(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * SearchScreen reports the clicked item, and only its id is passed on to
     * openMovieDetailsScreen.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) = SearchScreen(
        onMovieClick = { openMovieDetailsScreen(it.id) },
        onTopBarVisibilityChange = this.onTopBarVisibilityChange
    )
}
