/*
 * Binds the movies browse route to CategoriesScreen with BrowseMode.MOVIES, adapting the screen's
 * item callback to the id-only signature the caller supplies.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class MoviesCategoryDestination(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CategoriesScreen(
            browseMode = BrowseMode.MOVIES,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            openMovieDetailsScreen = {
                openMovieDetailsScreen(it.id)
            },
        )
    }
}
