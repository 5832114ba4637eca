/*
 * Renders one slice of search results as a horizontal Row inside a lazy list item. The compact
 * flag picks the card type and the padding and spacing. In compact mode the shared glowId state
 * decides which card shows as focused; in full mode returnMod supplies each card's base modifier
 * and glowId is not read. Empty weighted boxes pad a short row so its cells keep the width they
 * would have in a full row.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard

/**
 * One row of up to [gridCols] result cards on the search results grid.
 * Compact mode uses [CompactSearchResultCard]; otherwise each result is a
 * [MovieCard] with a "RICHIEDI" badge over its poster.
 */
internal class SearchResultRow(
    private val compact: Boolean,
    private val contentStart: Dp,
    private val contentEnd: Dp,
    private val row: List<Movie>,
    private val gridCols: Int,
    private val openMovie: (Movie) -> Unit,
    private val returnMod: (Movie) -> Modifier,
    private val glowId: MutableState<String?>,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Bottom padding is 0, so the vertical gap between consecutive rows comes only from each
        // row's top padding (14dp compact, 18dp full).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = contentStart,
                    top = if (compact) 14.dp else 18.dp,
                    end = contentEnd,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Every card gets weight(1f), so all cells split the row width equally, whichever
            // branch draws them.
            row.forEach { movie ->
                if (compact) {
                    // glowId.value is read during composition, so changing glowId recomposes this
                    // row and moves the focus highlight to the card whose id matches.
                    CompactSearchResultCard(
                        movie = movie,
                        onClick = { openMovie(movie) },
                        modifier = Modifier.weight(1f),
                        isFocused = glowId.value == movie.id
                    )
                } else {
                    // returnMod(movie) comes first and weight is appended to the modifier it
                    // returns, so the caller's modifier chain is kept.
                    MovieCard(
                        onClick = { openMovie(movie) },
                        modifier = returnMod(movie)
                            .weight(1f),
                        footer = { Text(
                            movie.name,
                            modifier = Modifier.padding(top = 6.dp),
                            color = Color.White.copy(alpha = 0.85f),
                            fontSize = 12.sp,
                            maxLines = 2
                        ) },
                        movie = movie,
                        image = {
                            // Poster with a "RICHIEDI" badge overlaid in the top-start corner.
                            Box(contentAlignment = Alignment.TopStart) {
                                // posterUri is used unless it is empty or whitespace, then
                                // backdropUri; aspectRatio is width over height, so a 105dp wide
                                // cell gets a 160dp tall cropped image.
                                AsyncImage(
                                    model = movie.posterUri.ifBlank { movie.backdropUri },
                                    contentDescription = movie.name,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(0.65625f),
                                    contentScale = ContentScale.Crop
                                )
                                // Drawn after the image in the Box, so it sits on top; the outer
                                // padding offsets the badge 6dp from the corner, the inner padding
                                // spaces the text inside its rounded background.
                                Text(
                                    text = "RICHIEDI",
                                    modifier = Modifier
                                        .align(Alignment.TopStart)
                                        .padding(6.dp)
                                        .background(Color(0xFFE50914), RoundedCornerShape(4.dp))
                                        .padding(horizontal = 6.dp, vertical = 2.dp),
                                    color = Color.White,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 1.sp
                                )
                            }
                        }
                    )
                }
            }
            // Keep trailing cells equal-width when a row is not full.
            repeat(gridCols - row.size) {
                // With gridCols 4 and 3 movies, one filler is added and each cell is a quarter of
                // the width; if row.size is gridCols or more, repeat runs zero times.
                Box(modifier = Modifier.weight(1f))
            }
        }
    }
}
