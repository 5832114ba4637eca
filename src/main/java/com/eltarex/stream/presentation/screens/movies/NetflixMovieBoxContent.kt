/*
 * Lays out the movie detail screen as three stacked layers inside a BoxWithConstraints: an ambient
 * background tinted by a signature colour, a lazy column of sections, and a back button pinned to
 * the top-left corner. The class holds the screen's data, state holders and callbacks, and hands
 * each of them to the hero item, the section items or the back button. The composable extension
 * must be called from a BoxWithConstraints scope because it reads maxWidth and uses align. The
 * back and play focus requesters are given to both the hero and the back button, and the list
 * state is shared between this list and the hero.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.MoviesRow
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard

import kotlinx.coroutines.CoroutineScope

/**
 * Body of the Netflix-style movie detail screen, rendered inside the [BoxWithConstraintsScope] of a
 * `BoxWithConstraints`.
 */
internal class NetflixMovieBoxContent(
  private val movieDetails: MovieDetails,
  private val ambientOpaqueTopPx: () -> Float,
  private val onBackPressed: () -> Unit,
  private val backFR: FocusRequester,
  private val playFR: FocusRequester,
  private val lazyState: LazyListState,
  private val heroItemKey: String,
  private val isFavourite: Boolean,
  private val scope: CoroutineScope,
  private val focusManager: FocusManager,
  private val goToMoviePlayer: (String) -> Unit,
  private val onToggleFavourite: () -> Unit,
  private val watchProgressPercent: Int?,
  private val isMarkedWatched: Boolean,
  private val onToggleMarkWatched: () -> Unit,
  private val reactions: ReactionsState,
  private val onToggleReaction: (String) -> Unit,
  private val heroBackdropPx: MutableIntState,
  private val onActorClick: (String) -> Unit,
  private val refreshScreenWithNewMovie: (Movie) -> Unit,
  private val showTrailer: MutableState<Boolean>,
  private val extraTrailerUrl: MutableState<String?>,
) {
  /**
   * Renders the whole body; the order of calls below sets the drawing order, since a Box draws
   * later children on top of earlier ones.
   */
  @Composable
  fun BoxWithConstraintsScope.invoke() {
    // For example, a width of 600dp gives true and 720dp gives false.
    val isCompact = maxWidth < 620.dp
    // Prefers the poster, falls back to the backdrop when the poster is blank, and passes null
    // when both are blank.
    val signature = rememberSignatureColor(
      movieDetails.posterUri.takeIf { it.isNotBlank() } ?: movieDetails.backdropUri.takeIf { it.isNotBlank() },
    )
    // Emitted first so it sits beneath the list and the back button.
    DetailAmbientBackground(
      movieDetails = movieDetails,
      signature = signature,
      ambientOpaqueTopPx = ambientOpaqueTopPx,
    )
    // Only the list content reads the compact flag; the background and the back button lie outside
    // this provider.
    CompositionLocalProvider(LocalDetailCompact provides isCompact) {
      // The hero item receives this same state as lazyState, so both work against one scroll
      // position.
      val listState = lazyState
      // True while the list is scrolled (almost) to its top.
      val isAtTop = remember(listState) {
        { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset < 80 }
      }
      LazyColumn(
        modifier = Modifier.fillMaxSize().tvLazyColumnUpGuard(isAtTop),
        state = listState,
        contentPadding = PaddingValues(bottom = 120.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
      ) {
        // Keyed items keep their identity when optional sections appear or disappear below them.
        item(key = heroItemKey) {
          NetflixMovieHeroItem(
            movieDetails = movieDetails,
            signatureColor = signature,
            isFavourite = isFavourite,
            playFR = playFR,
            backFR = backFR,
            scope = scope,
            lazyState = lazyState,
            focusManager = focusManager,
            goToMoviePlayer = goToMoviePlayer,
            onToggleFavourite = onToggleFavourite,
            watchProgressPercent = watchProgressPercent,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            reactions = reactions,
            onToggleReaction = onToggleReaction,
            heroBackdropPx = heroBackdropPx,
            showTrailer = showTrailer,
          )
        }
        item(key = "meta") { NetflixMetaItem(movieDetails) }
        // Each optional section is added only when its list is non-empty; the relative order of
        // all sections stays fixed.
        if (movieDetails.castAndCrew.isNotEmpty()) {
          item(key = "cast_section") { NetflixCastItem(movieDetails, onActorClick) }
        }
        if (movieDetails.tmdbVideos.isNotEmpty()) {
          item(key = "extra_videos") { NetflixExtraVideosItem(movieDetails, extraTrailerUrl) }
        }
        if (movieDetails.tmdbReviews.isNotEmpty()) {
          item(key = "reviews") { NetflixReviewsItem(movieDetails) }
        }
        if (movieDetails.tmdbRecommendations.isNotEmpty()) {
          item(key = "related") { NetflixRecommendationsItem(movieDetails, refreshScreenWithNewMovie) }
        }
        // Technical info is always shown, even when every optional section is skipped.
        item(key = "tech_info") { NetflixInfoItem(movieDetails) }
        if (movieDetails.similarMovies.isNotEmpty()) {
          item(key = "similar") {
            MoviesRow(
              movieList = movieDetails.similarMovies,
              modifier = Modifier.padding(top = 24.dp),
              title = stringResource(R.string.movie_section_similar),
              onMovieSelected = refreshScreenWithNewMovie,
            )
          }
        }
      }
    }
    // Declared after the list so it draws above the scrolling content; backFR is attached here,
    // and playFR is also passed to the button.
    NetflixBackButton(
      onClick = onBackPressed,
      modifier = Modifier
        .align(Alignment.TopStart)
        .padding(start = 24.dp, top = 24.dp)
        .focusRequester(backFR),
      playFocusRequester = playFR,
    )
  }
}
