/*
 * Holds twenty-seven inputs, including a LazyListState and a StoryState. When Compose invokes it,
 * it forwards them in declaration order to netflixSeriesLayoutContent85, appending the Composer
 * and Int of that call. The fields are read-only, but the LazyListState is passed as the same
 * object, so scroll position stays shared with whoever created it.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.presentation.common.StoryState

internal class NetflixSeriesLayoutLambda85(
    private val topPadding: Float,
    private val episodes: List<EpisodeResponse>?,
    private val stories: Map<String, List<UserStory>>?,
    private val listState: LazyListState,
    private val selectedIndex: Int,
    private val focusRequester: FocusRequester,
    private val seasons: List<SeasonResponse>,
    private val seasonId: Long,
    private val onSeasonSelect: (SeasonResponse) -> Unit,
    private val genres: List<GenreResponse>,
    private val query: String?,
    private val onQueryChange: (String) -> Unit,
    private val maxItems: Int,
    private val tags: List<TagResponse>,
    private val columns: Int,
    private val onTagClick: (List<Long>) -> Unit,
    private val onGenreClick: (Long) -> Unit,
    private val onItemClick: (Long) -> Unit,
    private val onRetry: () -> Unit,
    private val storyState: StoryState,
    private val isLoading: Boolean,
    private val isEmpty: Boolean,
    private val onEmpty: () -> Unit,
    private val rowCount: Int,
    private val spacing: Int,
    private val padding: Int,
    private val horizontalPadding: Int,
) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Order is the only guard here. onGenreClick and onItemClick are both (Long) -> Unit,
        // onRetry and onEmpty are both () -> Unit, and isLoading and isEmpty are both Booleans.
        // rowCount, spacing, padding and horizontalPadding are four Ints in a row, so a misplaced
        // argument still compiles. episodes, stories and query may be null and pass through
        // unchecked.
        netflixSeriesLayoutContent85(
            topPadding,
            episodes,
            stories,
            listState,
            selectedIndex,
            focusRequester,
            seasons,
            seasonId,
            onSeasonSelect,
            genres,
            query,
            onQueryChange,
            maxItems,
            tags,
            columns,
            onTagClick,
            onGenreClick,
            onItemClick,
            onRetry,
            storyState,
            isLoading,
            isEmpty,
            onEmpty,
            rowCount,
            spacing,
            padding,
            horizontalPadding,
            p1,
            p2
        )
    }
}
