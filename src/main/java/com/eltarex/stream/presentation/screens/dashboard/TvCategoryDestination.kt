/*
 * Binds the TV browse route to CategoriesScreen with BrowseMode.TV. It forwards top bar visibility
 * changes unchanged and reduces each opened item to its id for the details callback.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class TvCategoryDestination(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CategoriesScreen(
            browseMode = BrowseMode.TV,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            openMovieDetailsScreen = {
                openMovieDetailsScreen(it.id)
            },
        )
    }
}
