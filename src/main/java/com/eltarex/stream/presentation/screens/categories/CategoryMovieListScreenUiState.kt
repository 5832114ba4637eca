/*
 * Gives the category movie list screen three states to show: Loading, Error, or Done with the
 * loaded MovieCategoryDetails.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategoryDetails

sealed interface CategoryMovieListScreenUiState {
    object Loading : CategoryMovieListScreenUiState
    object Error : CategoryMovieListScreenUiState
    data class Done(val movieCategoryDetails: MovieCategoryDetails): CategoryMovieListScreenUiState
}
