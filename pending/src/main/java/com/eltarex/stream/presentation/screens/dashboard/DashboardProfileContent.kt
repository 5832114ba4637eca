package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.profile.ProfileScreen

/**
 * Navigation destination content that shows ProfileScreen and forwards a chosen movie id to
 * openMovieDetailsScreen unchanged.
 */
internal class DashboardProfileContent(
    private val openMovieDetailsScreen: (String) -> Unit
) : @Composable (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * scope, backStackEntry, composer and changed match the destination signature but are never
     * read here.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) = ProfileScreen { movieId -> openMovieDetailsScreen(movieId) }
}
