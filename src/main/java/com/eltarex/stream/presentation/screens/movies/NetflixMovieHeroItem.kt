/*
 * Builds the hero block of the movie screen as a lazy-list item by turning caller-owned state into
 * remembered callbacks for NetflixHero. The scroll and focus callbacks launch in the caller's
 * coroutine scope and act on the shared list state, focus manager and back focus requester. The
 * trailer and backdrop-size callbacks only write into MutableState objects that the caller owns
 * and reads.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.NetflixMovieHeroItem(
    movieDetails: MovieDetails,
    signatureColor: Color?,
    isFavourite: Boolean,
    playFR: FocusRequester,
    backFR: FocusRequester,
    scope: CoroutineScope,
    lazyState: LazyListState,
    focusManager: FocusManager,
    goToMoviePlayer: (String) -> Unit,
    onToggleFavourite: () -> Unit,
    watchProgressPercent: Int?,
    isMarkedWatched: Boolean,
    onToggleMarkWatched: () -> Unit,
    reactions: ReactionsState,
    onToggleReaction: (String) -> Unit,
    heroBackdropPx: MutableIntState,
    showTrailer: MutableState<Boolean>,
) {
    // Scrolls the list back to the top, then focuses the back button.
    val scrollToTop: () -> Unit =
        remember(scope, lazyState) {
            {
                scope.launch {
                    // scrollToItem suspends until the jump to index 0 is done, so focus is
                    // requested only after that.
                    lazyState.scrollToItem(0)
                    backFR.requestFocus()
                }
            }
        }
    // Brings the first section under the hero into view, then lets focus search move down to it.
    val scrollAndFocusSearch: () -> Unit =
        remember(scope, lazyState, focusManager) {
            {
                scope.launch {
                    moveFocusDown(lazyState, focusManager)
                }
            }
        }
    // Keyed on movieDetails so that, after a switch to another movie, the player opens the new id
    // rather than a stale one.
    val toPlayer: () -> Unit =
        remember(goToMoviePlayer, movieDetails) { { goToMoviePlayer(movieDetails.id) } }
    // Only ever sets the flag to true; nothing here resets it.
    val toTrailer: () -> Unit = remember { { showTrailer.value = true } }
    // Stores the pixel size that NetflixHero reports in heroBackdropPx, which is read outside this
    // item.
    val onHeroSizeChanged: (Int) -> Unit =
        remember(heroBackdropPx) { { px: Int -> heroBackdropPx.intValue = px } }
    // Arguments are positional, so the literals 0, 1 and false take their meaning from
    // NetflixHero's parameter order; change them only together with that signature.
    NetflixHero(
        movieDetails,
        signatureColor,
        0,
        1,
        isFavourite,
        false,
        playFR,
        backFR,
        scrollToTop,
        scrollAndFocusSearch,
        toPlayer,
        toTrailer,
        onToggleFavourite,
        watchProgressPercent,
        isMarkedWatched,
        onToggleMarkWatched,
        reactions,
        onToggleReaction,
        onHeroSizeChanged,
    )
}
