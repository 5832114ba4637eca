/*
 * Shows one category's movies. The composable collects the view model's UI state and shows a
 * full-screen loading or error view, or, when done, a grid with the category name as a full-width
 * header followed by one poster card per movie. Back presses go to onBack, and card clicks pass
 * the movie to onMovieClick. The object holds the key string for the category id argument.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.PosterImage
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.utils.rememberChildPadding

object CategoryMovieListScreen {
    const val CategoryIdBundleKey = "categoryId"
}

/**
 * Film di una categoria: nome della categoria e griglia di poster; un click apre i dettagli.
 */
@Composable
fun CategoryMovieListScreen(
    onBack: () -> Unit,
    onMovieClick: (Movie) -> Unit,
    viewModel: CategoryMovieListScreenViewModel = hiltViewModel(),
) {
    // Collection pauses when the lifecycle drops below started, so no updates are read while the
    // screen is hidden.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Registered for every state, so back works while loading and after an error.
    BackHandler(onBack = onBack)
    // Binding the value to state lets each branch use the smart-cast subtype.
    when (val state = uiState) {
        is CategoryMovieListScreenUiState.Loading -> Loading(modifier = Modifier.fillMaxSize())
        is CategoryMovieListScreenUiState.Error -> Error(modifier = Modifier.fillMaxSize())
        is CategoryMovieListScreenUiState.Done -> {
            val childPadding = rememberChildPadding()
            val details = state.movieCategoryDetails
            // Three columns on mobile devices and six otherwise; the bottom padding is a fixed
            // 40dp instead of the child padding.
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (isMobileDevice()) 3 else 6),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = childPadding.start,
                    top = childPadding.top,
                    end = childPadding.end,
                    bottom = 40.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                // Spans maxLineSpan so the title fills a whole row above the first poster.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        text = details.name,
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
                // Cards follow the list order from the state, one per cell.
                items(details.movies) { movie ->
                    MovieCard(
                        onClick = { onMovieClick(movie) },
                        movie = movie,
                        audioLabel = movie.audioLabel,
                    ) {
                        // Fills the cell width at a 2:3 ratio, so a 120dp wide cell gives a 180dp
                        // tall poster.
                        PosterImage(
                            movie = movie,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(2f / 3f),
                        )
                    }
                }
            }
        }
    }
}
