/*
 * Builds the home hero: a featured-movie carousel with a chip drawn over it in one Box. When the
 * carousel asks to leave upward, the My List chip takes focus if it accepts. Otherwise the list
 * scrolls to its top, the scroll callback gets true, and the first menu entry is asked for focus.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.menuFocusRequesters
import com.eltarex.stream.presentation.utils.Padding

internal fun FeaturedHeroItem(
    featuredMovies: List<Movie>,
    childPadding: Padding,
    goToVideoPlayer: (Movie) -> Unit,
    heroModifier: Modifier,
    onMovieClick: (Movie) -> Unit,
    heroPlayFR: FocusRequester,
    scope: CoroutineScope,
    lazyListState: LazyListState,
    onScroll: (Boolean) -> Unit,
    heroChip: @Composable BoxScope.() -> Unit,
    myListChip: MyListChipState,
): @Composable () -> Unit = {
    Box(Modifier) {
        // Remembered against scope, list state and callback, so the carousel keeps one lambda
        // until one of them changes.
        val onScrollToTop: () -> Unit = remember(scope, lazyListState, onScroll) {
            {
                scope.launch {
                    // Prefer handing focus to the My List chip; otherwise scroll back up
                    // and focus the first top menu entry.
                    if (myListChip.focusFromHero()) {
                        return@launch
                    }
                    lazyListState.animateScrollToItem(0)
                    onScroll(true)
                    // Waits 80 ms after the scroll before the focus request; anything thrown by
                    // that request is caught and ignored.
                    delay(80)
                    try {
                        menuFocusRequesters[0].requestFocus()
                    } catch (e: Throwable) {
                    }
                }
            }
        }
        FeaturedMoviesCarousel(
            featuredMovies,
            childPadding,
            goToVideoPlayer,
            heroModifier,
            onMovieClick, heroPlayFR, onScrollToTop
        )
        // Composed after the carousel, so the Box draws it on top.
        heroChip()
    }
}
