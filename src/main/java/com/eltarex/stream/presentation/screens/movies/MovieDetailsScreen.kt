/*
 * Builds the details screen for a movie or a series from the state flows of
 * MovieDetailsScreenViewModel, each collected with lifecycle awareness. The top-level composable
 * picks the loading, error or details view from uiState. Details then picks a series or a movie
 * layout and passes it the model's callbacks for favourites, the watched mark, reactions, and
 * season or episode selection. The file also holds helpers for the info grid, the cast row and the
 * round back button. It also has plain functions that clean series titles and pull a season number
 * out of free-form title text.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.sanitizeContentTitle
import com.eltarex.stream.presentation.common.tvTouchClick

object MovieDetailsScreen {
    /**
     * The constant's value is the string "movieId".
     */
    const val MovieIdBundleKey = "movieId"
}

private val Red = Color(0xFFE50914)

private val DarkBg = Color(0xFF0A0A0A)

private val CardBg = Color(0xFF181818)

private val Border = Color(0xFF2A2A2A)

/**
 * The uiState flow decides which of the three views is composed. The other flows feed the details
 * view only and are collected on every recomposition, whatever the state.
 */
@Composable
fun MovieDetailsScreen(
    goToMoviePlayer: (id: String) -> Unit,
    onBackPressed: () -> Unit,
    refreshScreenWithNewMovie: (Movie) -> Unit,
    onItemClick: (String) -> Unit = {},
    model: MovieDetailsScreenViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()

    val seasons by model.seasons.collectAsStateWithLifecycle()

    val isFavourite by model.isFavourite.collectAsStateWithLifecycle()

    val watchProgress by model.watchProgress.collectAsStateWithLifecycle()

    val isMarkedWatched by model.isMarkedWatched.collectAsStateWithLifecycle()

    // ON_RESUME aggiorna il progresso di ripresa.
    LifecycleResumeEffect(Unit) {
        model.refreshResumeProgress()
        // The resume effect's block has to return a pause-or-dispose result; it is empty here
        // because there is nothing to undo when the screen pauses.
        onPauseOrDispose { }
    }

    val reactions by model.reactions.collectAsStateWithLifecycle()

    val episodeProgresses by model.episodeProgresses.collectAsStateWithLifecycle()

    when (val current = uiState) {
        is MovieDetailsScreenUiState.Loading -> {
            // Only the Loading and Error branches install a BackHandler here; in the Done branch
            // onBackPressed is only handed down to the layouts.
            BackHandler(onBack = onBackPressed)
            Loading(modifier = Modifier.fillMaxSize())
        }

        is MovieDetailsScreenUiState.Error -> {
            BackHandler(onBack = onBackPressed)
            Error(modifier = Modifier.fillMaxSize())
        }

        is MovieDetailsScreenUiState.Done -> {
            Details(
                modifier = Modifier.fillMaxSize().animateContentSize(),
                details = current.movieDetails,
                seasons = seasons,
                isFavourite = isFavourite,
                watchPercent = watchProgress?.percent,
                isMarkedWatched = isMarkedWatched,
                reactions = reactions,
                onReaction = { type -> model.toggleReaction(type) },
                episodeProgresses = episodeProgresses,
                watchScore = model::watchScore,
                lastWatchedAt = model::lastWatchedAt,
                onToggleWatched = { model.toggleMarkWatched(current.movieDetails) },
                onToggleFavourite = { model.toggleFavourite(current.movieDetails) },
                goToMoviePlayer = goToMoviePlayer,
                onEpisodeSelected = { id, index ->
                    model.selectEpisode(index)
                    goToMoviePlayer(id)
                },
                onSeasonSelected = { seasonNum -> model.selectSeason(seasonNum) },
                onBackPressed = onBackPressed,
                onMovieRefresh = refreshScreenWithNewMovie,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
private fun Details(
    details: MovieDetails,
    seasons: List<SeriesSeasonDto>,
    isFavourite: Boolean,
    watchPercent: Int?,
    isMarkedWatched: Boolean,
    reactions: ReactionsState,
    onReaction: (String) -> Unit,
    episodeProgresses: Map<Int, Float> = emptyMap(),
    watchScore: suspend (List<Long>) -> Float = { 0f },
    lastWatchedAt: suspend (List<Long>) -> Long = { 0L },
    onToggleWatched: () -> Unit,
    onToggleFavourite: () -> Unit,
    goToMoviePlayer: (id: String) -> Unit,
    onEpisodeSelected: (id: String, index: Int) -> Unit,
    onSeasonSelected: (Long) -> Unit,
    onBackPressed: () -> Unit,
    onMovieRefresh: (Movie) -> Unit,
    onItemClick: (String) -> Unit = {},
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // A title counts as a series when its TMDB type is "tv" or when it has more than one
        // episode. For example, a title typed "movie" with a single episode gets the movie layout,
        // but the same title with two episodes gets the series layout.
        val isSeries = details.tmdbType == "tv" || details.episodes.size > 1

        // Audio del tema per il titolo corrente.
        DetailThemeAudio(details.tmdbId, isSeries)

        if (isSeries) {

            NetflixSeriesLayout(
                details = details,
                seasons = seasons,
                isFavourite = isFavourite,
                onToggleFavourite = onToggleFavourite,
                onEpisodeSelected = { index -> onEpisodeSelected(details.id, index) },
                onSeasonSelected = onSeasonSelected,
                onBackPressed = onBackPressed,
                onMovieRefresh = onMovieRefresh,
                onItemClick = onItemClick,
                watchPercent = watchPercent,
                isMarkedWatched = isMarkedWatched,
                onToggleWatched = onToggleWatched,
                reactions = reactions,
                onReaction = onReaction,
                episodeProgresses = episodeProgresses,
                watchScore = watchScore,
                lastWatchedAt = lastWatchedAt,
                modifier = Modifier.fillMaxSize()
            )

        } else {

            NetflixMovieLayout(

                movieDetails = details,

                isFavourite = isFavourite,

                onToggleFavourite = onToggleFavourite,

                goToMoviePlayer = goToMoviePlayer,

                refreshScreenWithNewMovie = onMovieRefresh,

                onBackPressed = onBackPressed,
                watchProgressPercent = watchPercent,
                isMarkedWatched = isMarkedWatched,
                onToggleMarkWatched = onToggleWatched,
                reactions = reactions,
                onToggleReaction = onReaction,
                onActorClick = onItemClick,
                modifier = Modifier.fillMaxSize()

            )

        }

    }

}

/**
 * Shows an "Info" heading over two equal-width columns of label/value lines. Each line appears
 * only when its field is non-blank (genres: non-empty), so with every field blank only the heading
 * remains. Year, duration, director and TMDB vote go on the left; genres, language, status and
 * classification go on the right.
 */
@Composable
internal fun NetflixInfoSection(
    details: MovieDetails,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 64.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.movie_section_info),
            style = MaterialTheme.typography.titleMedium.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(40.dp),
            verticalAlignment = Alignment.Top
        ) {

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                if (details.releaseDate.isNotBlank()) {
                    InfoLine(stringResource(R.string.movie_meta_year), details.releaseDate)
                }

                if (details.duration.isNotBlank()) {
                    InfoLine(stringResource(R.string.movie_meta_duration), details.duration)
                }

                if (details.director.isNotBlank()) {
                    InfoLine(stringResource(R.string.movie_meta_director), details.director)
                }

                if (details.tmdbRating.isNotBlank()) {
                    InfoLine(
                        stringResource(R.string.movie_meta_vote_tmdb),
                        "⭐ ${details.tmdbRating} / 10"
                    )
                }

            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {

                if (details.categories.isNotEmpty()) {
                    InfoLine(
                        stringResource(R.string.movie_meta_genres),
                        details.categories.joinToString(", ")
                    )
                }

                if (details.originalLanguage.isNotBlank()) {
                    InfoLine(stringResource(R.string.movie_meta_language), details.originalLanguage)
                }

                if (details.status.isNotBlank()) {
                    InfoLine(stringResource(R.string.movie_meta_status), details.status)
                }

                if (details.pgRating.isNotBlank()) {
                    InfoLine(stringResource(R.string.movie_meta_classification), details.pgRating)
                }

            }

        }

    }

}

/**
 * The label has a fixed 140 dp width, so values in the same column line up. The value takes the
 * remaining width of the row, so long text wraps under itself instead of under the label.
 */
@Composable
private fun InfoLine(
    label: String,
    value: String
) {

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        Text(
            text = label,
            modifier = Modifier.width(140.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.5f),
                fontWeight = FontWeight.Medium
            )
        )

        Text(
            text = value,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White
            )
        )

    }

}

@Composable
private fun ExtendedCastSection(
    list: List<MovieCast>,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 64.dp, end = 64.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.movie_section_cast_main),
            style = MaterialTheme.typography.titleMedium.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        )

        // Testo segnaposto per la filmografia.
        val comingSoon = stringResource(R.string.movie_actor_filmography_coming_soon)

        LazyRow(

            contentPadding = PaddingValues(

                horizontal = 0.dp,

                vertical = 8.dp

            ),

            horizontalArrangement = Arrangement.spacedBy(14.dp)

        ) {

            // Items are keyed by position only, so a changed list order reuses cards by index.
            items(list.size) { index ->

                ExtendedCastItem(list[index], comingSoon)

            }

        }

    }

}

/** Card di un membro del cast: il click mostra il testo della filmografia in arrivo. */
@Composable
private fun ExtendedCastItem(
    actor: MovieCast,
    filmographyTpl: String
) {
    val context = LocalContext.current
    // The same click object is given to the Surface and to tvTouchClick, so a remote-control click
    // and a touch both run the same action.
    val onClick = MovieDetailsScreenKtExtendedCastSectionOnCastClick(context, filmographyTpl, actor)
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = CardBg
        ),
        content = MovieDetailsScreenKtExtendedCastSectionActorContent(actor).content
    )
}

@Composable
private fun BackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The 44 dp circular button is a translucent dark circle when unfocused and turns the Red
    // colour when focused; the text stays white in both states.
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(44.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(
            shape = CircleShape
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Black.copy(alpha = 0.55f),
            contentColor = Color.White,
            focusedContainerColor = Red,
            focusedContentColor = Color.White
        )
    ) {

        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            text = "←",
            style = MaterialTheme.typography.labelLarge.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        )

    }

}

/**
 * Always passes isSeries = true to the shared sanitiser.
 */
fun cleanSeriesTitle(title: String): String {
    // Shared sanitiser.
    return sanitizeContentTitle(title, isSeries = true)
}

/**
 * The patterns are tried in list order, and the first one that matches anywhere in the title
 * decides the result. Examples: "3° serie" gives 3 from the first pattern, "Stagione 2" gives 2
 * from the second, "Show S04" gives 4 from the third (case-sensitive capital S), and "Titolo 1
 * [12" gives 1 from the fourth.
 */
fun extractSeasonNumber(title: String): Int? {
    val regex = listOf(
        Regex("(\\d+)\\s*°\\s*serie", RegexOption.IGNORE_CASE),
        Regex("(?:stagione|season|serie)\\s+(\\d+)", RegexOption.IGNORE_CASE),
        Regex("\\bS(\\d{1,2})\\b"),
        Regex("\\s(\\d{1,2})\\s+\\[\\d+")
    )

    for (pattern in regex) {
        val match = pattern.find(title)
        if (match != null) {
            // A match ends the search even when its digits do not fit in an Int. A very long digit
            // run caught by the first two patterns therefore returns null, and the later patterns
            // are not tried.
            return match.groupValues[1].toIntOrNull()
        }
    }

    // Null means none of the four patterns matched.
    return null
}

private fun groupEpisodesBySeason(
    episodes: List<EpisodeStream>
): List<SeasonGroup> {
    // Episodes are never grouped here; always an empty list.
    return emptyList()
}
