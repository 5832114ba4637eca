/*
 * Shows SectionScreen for the "kids" section as a navigation destination, passing on top-bar state
 * and opening the details screen by item id.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.section.SectionScreen

/**
 * topBarVisible is a constructor val, so it stays fixed for the life of this instance.
 */
internal class DashboardKidsContent(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val topBarVisible: Boolean
) {
    /**
     * The literal "kids" is always passed as sectionId; the click lambda takes the clicked item's
     * id before calling openMovieDetailsScreen.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = SectionScreen(
        sectionId = "kids",
        onMovieClick = { openMovieDetailsScreen(it.id) },
        onTopBarVisibilityChange = this.onTopBarVisibilityChange,
        topBarVisible = this.topBarVisible
    )
}
