/*
 * Adapts CategoriesScreen to a navigation destination in ANIME browse mode, forwarding top-bar
 * visibility changes and turning a clicked item into its id before opening the details screen.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

/**
 * Both callbacks are fixed at construction; the details callback takes an id string, not the
 * clicked item.
 */
internal class DashboardAnimeContent(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit
) {
    /**
     * scope and backStackEntry fit the destination signature but are never read; the browse mode
     * is hard-coded.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = CategoriesScreen(
        browseMode = BrowseMode.ANIME,
        onTopBarVisibilityChange = this.onTopBarVisibilityChange,
        openMovieDetailsScreen = { openMovieDetailsScreen(it.id) }
    )
}
