/*
 * Bundles sixteen values for netflixSeriesLayoutContent43. When Compose invokes it with a Composer
 * and an Int, it passes the values on in declaration order with those two appended.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester

internal class NetflixSeriesLayoutLambda43(
    private val items: List<ToggleOption<FilterType>>,
    private val itemId: Long,
    private val onSelect: (Long) -> Unit,
    private val onDismiss: () -> Unit,
    private val onRetry: () -> Unit,
    private val episodes: List<EpisodeResponse>,
    private val query: String?,
    private val onQueryChange: (String) -> Unit,
    private val genres: List<GenreResponse>,
    private val tags: List<TagResponse>,
    private val selectedIndex: Int,
    private val onItemClick: (Long) -> Unit,
    private val focusRequester: FocusRequester,
    private val columns: Int,
    private val padding: Int,
    private val maxCount: Int,
) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // onSelect and onItemClick are both (Long) -> Unit, and selectedIndex, columns, padding
        // and maxCount are all Int. Argument order is therefore the only thing keeping each value
        // in its slot, since a mix-up would still compile. query may be null and is forwarded
        // unchanged.
        netflixSeriesLayoutContent43(
            items,
            itemId,
            onSelect,
            onDismiss,
            onRetry,
            episodes,
            query,
            onQueryChange,
            genres,
            tags,
            selectedIndex,
            onItemClick,
            focusRequester,
            columns,
            padding,
            maxCount,
            p1,
            p2
        )
    }
}
