/*
 * Draws the favourites screen as a vertical grid of movie cards with a fixed number of columns.
 * FilteredMoviesGrid removes movies with a repeated id, adds any grid items the caller supplies,
 * and then places one MovieCard per movie. Each card gets FavouriteCardArt as its content:
 * backdrop art, a dark fade at the bottom, a logo or title, and a line showing the type and year.
 * The caller owns the LazyGridState and decides what happens on a click, which passes back only
 * the movie id.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import coil.compose.AsyncImage

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.theme.bebasNeue
import com.eltarex.stream.presentation.theme.eltarexStreamBottomListPadding

/**
 * columns goes straight to GridCells.Fixed, which rejects values below one. The index given to
 * cardModifier counts positions in the deduplicated list, not in movieList.
 */
@Composable
fun FilteredMoviesGrid(
    state: LazyGridState,
    movieList: List<Movie>,
    onMovieClick: (id: String) -> Unit,
    columns: Int = 3,
    spacing: Dp = 28.dp,
    modifier: Modifier = Modifier
        .fillMaxSize(),
    contentPadding: PaddingValues = PaddingValues(
        start = 24.dp,
        top = 24.dp,
        end = 24.dp,
        bottom = eltarexStreamBottomListPadding,
    ),
    cardModifier: (index: Int) -> Modifier = { Modifier },
    content: LazyGridScope.() -> Unit = {},
) {
    // Ids are used as item keys, so duplicates are dropped
    val distinctMovies = remember(movieList) {
        // distinctBy keeps the first movie with each id and keeps their order. For example, ids a,
        // b, a become a, b, so b gets index 1. The result is rebuilt only when movieList changes.
        movieList.distinctBy { it.id }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // content() is called before itemsIndexed, so anything it adds appears above the movie
        // cards. Those items do not shift the movie indices passed to cardModifier.
        content()
        itemsIndexed(
            items = distinctMovies,
            key = { _, movie -> movie.id },
        ) { index, movie ->
            MovieCard(
                onClick = { onMovieClick(movie.id) },
                movie = movie,
                modifier = cardModifier(index).aspectRatio(16 / 9f),
            ) {
                FavouriteCardArt(movie)
            }
        }
    }

}

@Composable
private fun FavouriteCardArt(movie: Movie) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // A blank backdropUri, whether empty or only whitespace, falls back to posterUri. Crop
        // with TopCenter fills the card and trims the bottom and sides first.
        AsyncImage(
            model = movie.backdropUri.ifBlank { movie.posterUri },
            contentDescription = movie.name,
            contentScale = ContentScale.Crop,
            alignment = Alignment.TopCenter,
            modifier = Modifier.fillMaxSize(),
        )

        // matchParentSize makes the overlay cover the art without changing the Box's own size. The
        // gradient stays clear over the top 45% of the card, then darkens to 88% black so the
        // white text below stays readable.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f    to Color.Transparent,
                        0.45f to Color.Transparent,
                        1f    to Color.Black.copy(alpha = 0.88f),
                    )
                ),
        )

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The logo is shown only when its URL is not blank. It is limited to 60% of the width
            // and 56dp of height, and Fit keeps its shape. Otherwise the name is shown in up to
            // two lines, ending with an ellipsis.
            if (movie.tmdbLogoUrl.isNotBlank()) {
                AsyncImage(
                    model = movie.tmdbLogoUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.CenterStart,
                    modifier = Modifier
                        .fillMaxWidth(0.60f)
                        .heightIn(max = 56.dp),
                )
            } else {
                Text(
                    text = movie.name,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }

            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label depends only on isSeries.
                Text(
                    text = if (movie.isSeries) "SERIE" else "FILM",
                    color = Color.White.copy(alpha = 0.72f),
                    fontSize = 15.sp,
                    fontFamily = bebasNeue,
                    letterSpacing = 1.2.sp,
                )
                // A null or blank year is left out entirely, so no dangling separator appears
                // after the label.
                movie.year?.takeIf { it.isNotBlank() }?.let { year ->
                    Text(
                        text = "· $year",
                        color = Color.White.copy(alpha = 0.60f),
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}
