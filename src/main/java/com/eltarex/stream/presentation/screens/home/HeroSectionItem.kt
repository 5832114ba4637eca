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
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.utils.Padding

import kotlinx.coroutines.CoroutineScope

/** Item héro de l'accueil (LazyListScope.item), rendu sous le BringIntoViewSpec reçu. */
internal class HeroSectionItem(
    private val bringIntoViewSpec: BringIntoViewSpec,
    private val section: HomeSection,
    private val childPadding: Padding,
    private val goToVideoPlayer: (Movie) -> Unit,
    private val heroModifier: Modifier,
    private val onMovieClick: (Movie) -> Unit,
    private val heroPlayFr: FocusRequester,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
    private val heroChip: @Composable (BoxScope.() -> Unit),
    private val featuredMovies: List<Movie>,
    private val myListChip: MyListChipState
) {
    /**
     * The opt-in is required because BringIntoViewSpec and LocalBringIntoViewSpec are experimental
     * foundation APIs.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
            // Only the hero carousel's subtree scrolls focused children into view with
            // bringIntoViewSpec. The other list items keep the spec they inherit.
            CompositionLocalProvider(LocalBringIntoViewSpec provides bringIntoViewSpec) {
            // Every constructor value is forwarded unchanged. The item holds no state, so whatever
            // the caller passed at build time is what the carousel sees.
            HeroCarouselContent(
                section = section,
                childPadding = childPadding,
                goToVideoPlayer = goToVideoPlayer,
                heroModifier = heroModifier,
                onMovieClick = onMovieClick,
                heroPlayRequester = heroPlayFr,
                scope = scope,
                lazyListState = lazyListState,
                onScroll = onScroll,
                heroChip = heroChip,
                featuredMovies = featuredMovies,
                myListChip = myListChip,
            )()
        }
    }
}
