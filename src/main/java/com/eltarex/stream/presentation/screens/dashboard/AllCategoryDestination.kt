/*
 * Binds the all-content browse route to CategoriesScreen with BrowseMode.ALL. It reads an optional
 * category id from the back stack entry, and it reduces each opened item to its id before handing
 * it to the injected details callback.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class AllCategoryDestination(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CategoriesScreen(
            browseMode = BrowseMode.ALL,
            categoryId = backStackEntry.arguments?.getString("categoryId"),
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            openMovieDetailsScreen = {
                openMovieDetailsScreen(it.id)
            },
        )
    }
}
