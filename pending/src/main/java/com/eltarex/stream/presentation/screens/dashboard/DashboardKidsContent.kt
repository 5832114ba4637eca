package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.section.SectionScreen

/**
 * Destination content for SectionScreen pinned to the "kids" section. topBarVisible is captured at
 * construction, as in the favourites tab.
 */
internal class DashboardKidsContent(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val topBarVisible: Boolean
) : @Composable (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * The section is chosen by the literal "kids"; clicks pass only the item's id to
     * openMovieDetailsScreen.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) = SectionScreen(
        sectionId = "kids",
        onMovieClick = { openMovieDetailsScreen(it.id) },
        onTopBarVisibilityChange = this.onTopBarVisibilityChange,
        topBarVisible = this.topBarVisible
    )
}
