/*
 * Wraps CategoryMovieListScreen as a navigation destination: invoke renders the screen and turns
 * its callbacks into navController calls, popping one level on back and pushing the MovieDetails
 * route built from the clicked movie's id.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreen

/**
 * Pantalla de lista de películas por categoría.
 */
class CategoryMovieListComposable(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CategoryMovieListScreen(
            onBack = {
                // Marca el regreso solo si realmente se pudo volver atrás
                if (navController.navigateUp()) {
                    // navigateUp returns false when nothing can be popped, so the shared flag is
                    // set only after a real return; this class never resets it.
                    isComingBackFromDifferentScreen.value = true
                }
            },
            onMovieClick = { movie ->
                navController.navigate(Screens.MovieDetails.withArgs(movie.id))
            }
        )
    }
}
