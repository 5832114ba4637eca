/*
 * Lays out one row of search results as equal-width cells inside a lazy list item. In compact mode
 * each movie becomes a small card, highlighted when its id matches the shared glow state.
 * Otherwise it becomes a full movie card with a poster, a title footer and an audio label. Tapping
 * either kind calls openMovie.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard

@Composable
internal fun LazyItemScope.SearchResultRowContent(
    rowIdx: Int,
    compact: Boolean,
    contentStart: Dp,
    contentEnd: Dp,
    row: List<Movie>,
    cols: Int,
    openMovie: (Movie) -> Unit,
    returnMod: (Movie) -> Modifier,
    glowId: MutableState<String?>
) {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = contentStart,
                top = when {
                    // The first row gets only 8 dp top padding; later rows get 14 dp in compact
                    // mode or 18 dp otherwise.
                    rowIdx == 0 -> 8.dp
                    compact -> 14.dp
                    else -> 18.dp
                },
                end = contentEnd
            ),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp),
        verticalAlignment = Alignment.Top
    ) {
        row.forEach { movie ->
            if (compact) {
                // The highlight follows whichever movie id the caller stores in glowId.
                CompactSearchResultCard(
                    movie = movie,
                    onClick = { openMovie(movie) },
                    modifier = Modifier.weight(1f),
                    isFocused = glowId.value == movie.id
                )
            } else {
                // The caller's modifier for this movie comes first and weight(1f) is appended, so
                // each card takes an equal share of the row. The audio label falls back to one
                // inferred from the movie name.
                MovieCard(
                    onClick = { openMovie(movie) },
                    modifier = returnMod(movie).weight(1f),
                    footer = { MovieTitleText(movie)() },
                    audioLabel = movie.audioLabel
                        ?: com.eltarex.stream.presentation.common.inferAudioLabel(movie.name),
                    movie = movie
                ) {
                    // The poster is used unless it is blank, else the backdrop. Height is width
                    // divided by 0.65625, so a 210 dp wide card gets a 320 dp tall image.
                    AsyncImage(
                        model = movie.posterUri.ifBlank { movie.backdropUri },
                        contentDescription = movie.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.65625f)
                    )
                }
            }
        }
        // Empty cells keep the cards of a short last row at the same width.
        repeat(cols - row.size) { Box(modifier = Modifier.weight(1f)) }
    }
}
