/*
 * Draws the home hero as a FeaturedMoviesCarousel with heroChip layered above it in a top-start
 * Box, and wires the play, movie and back-to-menu clicks to the stored callbacks.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.utils.Padding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HeroCarouselContent(
    private val section: HomeSection,
    private val childPadding: Padding,
    private val goToVideoPlayer: (movie: Movie) -> Unit,
    private val heroModifier: Modifier,
    private val onMovieClick: (movie: Movie) -> Unit,
    private val heroPlayRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (isShown: Boolean) -> Unit,
    private val heroChip: @Composable (BoxScope.() -> Unit),
    private val featuredMovies: List<Movie>,
    private val myListChip: MyListChipState,
) {
    @Composable
    operator fun invoke() {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            FeaturedMoviesCarousel(
                modifier = heroModifier,
                items = section.items.ifEmpty { featuredMovies },
                childPadding = childPadding,
                onMovieClick = onMovieClick,
                onPlayClick = goToVideoPlayer,
                firstFocusRequester = heroPlayRequester,
                onBackToMenuClick = { scope.launch { focusMenuAndScrollNested(myListChip, lazyListState, onScroll) } },
            )
            // It is emitted after the carousel, so it is drawn over it.
            heroChip()
        }
    }
}
