/*
 * Shows ProfileScreen as a navigation destination and opens the details screen for whatever movie
 * id the profile screen reports through its trailing lambda.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.profile.ProfileScreen

/**
 * Needs only the details callback; ProfileScreen gets no top-bar visibility callback or state.
 */
internal class DashboardProfileContent(
    private val openMovieDetailsScreen: (String) -> Unit
) {
    /**
     * scope and backStackEntry match the destination signature but are never read here.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) = ProfileScreen { movieId -> openMovieDetailsScreen(movieId) }
}
