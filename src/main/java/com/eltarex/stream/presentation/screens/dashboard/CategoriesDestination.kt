/*
 * Renders CategoriesScreen without a browse mode for the categories route and wires its callbacks
 * to navigation. Category movie lists and item details go through injected lambdas, while platform
 * details navigate directly with the held controller.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class CategoriesDestination(
    private val openCategoryMovieList: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        CategoriesScreen(
            openCategoryMovieList = openCategoryMovieList,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            openMovieDetailsScreen = {
                openMovieDetailsScreen(it.id)
            },
            openPlatformDetail = { slug ->
                navController.navigate(Screens.PlatformDetail.withArgs(slug))
            },
        )
    }
}
