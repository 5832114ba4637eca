/*
 * Builds the featured hero as a lazy list item. HeroItem holds the values the hero needs: the
 * featured movies, padding, player and detail callbacks, the play-button focus requester, a
 * coroutine scope with the list state, a scroll callback, the chip content and the My List chip
 * state. On invoke it creates a FeaturedHeroItem from them and calls it at once, inside a provider
 * that restores the captured bring-into-view spec.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.utils.Padding
import kotlinx.coroutines.CoroutineScope

/**
 * Lazy item: provides the ambient [BringIntoViewSpec] again around [FeaturedHeroItem].
 */
internal class HeroItem(
    private val ambientBringIntoView: BringIntoViewSpec,
    private val featuredMovies: List<Movie>,
    private val childPadding: Padding,
    private val goToVideoPlayer: (Movie) -> Unit,
    private val heroModifier: Modifier,
    private val onMovieClick: (Movie) -> Unit,
    private val heroPlayFR: FocusRequester,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
    private val heroChip: @Composable BoxScope.() -> Unit,
    private val myListChip: MyListChipState,
) {
    /**
     * The opt-in is needed because LocalBringIntoViewSpec is marked experimental in Compose
     * foundation.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Re-providing the captured spec means focus-driven scrolling inside the hero uses it,
        // not whatever LocalBringIntoViewSpec is in effect at this item's position.
        CompositionLocalProvider(LocalBringIntoViewSpec provides ambientBringIntoView) {
            // FeaturedHeroItem is constructed and then called with the trailing (), all in one
            // expression. Its invoke therefore runs inside the provider block and reads the
            // re-provided spec.
            FeaturedHeroItem(
                featuredMovies = featuredMovies,
                childPadding = childPadding,
                goToVideoPlayer = goToVideoPlayer,
                heroModifier = heroModifier,
                onMovieClick = onMovieClick,
                heroPlayFR = heroPlayFR,
                scope = scope,
                lazyListState = lazyListState,
                onScroll = onScroll,
                heroChip = heroChip,
                myListChip = myListChip,
            )()
        }
    }
}
