/*
 * Fills a lazy-list item with a request row for the series' missing seasons, and when a season
 * becomes available it opens that title through the related-movie click callback.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.screens.request.MissingSeasonsRequestRow

internal class RelatedMovieItem(
    private val movieDetails: MovieDetails,
    private val onRelatedMovieClick: (Movie) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Start padding is 16.dp in compact detail layouts and 56.dp otherwise. An available
        // season's id is turned into a string and wrapped in a Movie that carries only the series
        // name, with the other slots blank or null.
        MissingSeasonsRequestRow(
            tmdbId = movieDetails.tmdbId,
            seriesTitle = movieDetails.name,
            backdropUrl = movieDetails.backdropUri,
            startPadding = if (LocalDetailCompact.current) 16.dp else 56.dp,
            onSeasonAvailable = { fid ->
                onRelatedMovieClick(
                    Movie(
                        fid.toString(),
                        "",
                        null,
                        "",
                        movieDetails.name,
                        "",
                    ),
                )
            },
        )
    }
}
