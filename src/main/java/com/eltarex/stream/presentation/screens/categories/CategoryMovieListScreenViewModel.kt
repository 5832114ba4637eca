/*
 * Maps the categoryId saved-state argument to screen state: each value is either loaded through
 * MovieRepository into Done, or mapped to Error when it is missing or loading throws. Until the
 * first result arrives, the StateFlow holds Loading.
 */
package com.eltarex.stream.presentation.screens.categories

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CategoryMovieListScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    movieRepository: MovieRepository
) : ViewModel() {
    /**
     * WhileSubscribed(5_000) keeps the upstream running for 5 seconds after the last collector
     * leaves, so a collector that returns within that time reuses it instead of starting the load
     * again.
     */
    val uiState: StateFlow<CategoryMovieListScreenUiState> =
        savedStateHandle.getStateFlow<String?>("categoryId", null).map { categoryId ->
            if (categoryId == null) {
                CategoryMovieListScreenUiState.Error
            } else {
                try {
                    val movies = movieRepository.getMovieCategoryDetails(categoryId)
                    CategoryMovieListScreenUiState.Done(movies)
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that stopping the flow cancels the load rather
                    // than turning it into an Error state.
                    if (e is CancellationException) throw e
                    Log.e("CategoryMovieList", "Failed loading category $categoryId: ${e.message}", e)
                    CategoryMovieListScreenUiState.Error
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            CategoryMovieListScreenUiState.Loading
        )
}
