/*
 * Builds list content in the Function1<LazyListScope?, Unit> shape of the block a lazy list hands
 * its scope to. Invoking it passes twenty stored values plus that scope to
 * netflixSeriesLazyContent84. Four of the values are MutableIntState or MutableLongState holders
 * rather than plain numbers. Reads and writes made through them by the callee therefore land in
 * the same state objects that the creator of this object holds.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.presentation.common.StoryState

import kotlinx.coroutines.CoroutineScope

internal class NetflixSeriesLayoutLambda84(
    private val isFirstPage: Boolean,
    private val episodes: List<EpisodeResponse>?,
    private val selectedIndex: Int,
    private val seasons: List<SeasonResponse>,
    private val isLoading: Boolean,
    private val storyState: StoryState?,
    private val stories: Map<String, List<UserStory>>?,
    private val count: Int,
    private val focusRequester: FocusRequester?,
    private val nextFocusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onScrollTop: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onEpisode: (EpisodeResponse) -> Unit,
    private val onSeason: (SeasonResponse) -> Unit,
    private val pageIndex: MutableIntState,
    private val lastClickTime: MutableLongState,
    private val focusedIndex: MutableIntState,
    private val hoveredIndex: MutableIntState,
) :
    Function1<LazyListScope?, Unit> {
    override fun invoke(
        scope: LazyListScope?,
    ) {
        // The parameter scope shadows the CoroutineScope field of the same name. this.scope
        // forwards the CoroutineScope in eleventh position, while the bare scope is the
        // LazyListScope argument and goes last.
        netflixSeriesLazyContent84(
            isFirstPage,
            episodes,
            selectedIndex,
            seasons,
            isLoading,
            storyState,
            stories,
            count,
            focusRequester,
            nextFocusRequester,
            this.scope,
            listState,
            onScrollTop,
            onLoadMore,
            onEpisode,
            onSeason,
            pageIndex,
            lastClickTime,
            focusedIndex,
            hoveredIndex,
            scope
        )
    }
}
