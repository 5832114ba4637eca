/*
 * Renders the genre shortcut grid as a lazy list item. Picking a genre writes it into the shared
 * query state and then runs the search with it. Column count and top spacing follow the compact
 * and TV flags, and the horizontal insets come from the caller.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class GenreShortcutsItem(
    private val compact: Boolean,
    private val searchMovies: (String) -> Unit,
    private val isTv: Boolean,
    private val contentStart: Dp,
    private val contentEnd: Dp,
    private val searchQueryState: MutableState<String>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(
        item: LazyItemScope,
    ) {
        // Compact layouts get two columns and all others get three.
        val columns = if (compact) 2 else 3
        // TV gets 12 dp of top spacing instead of 22 dp, and the bottom always gets 24 dp.
        GenreShortcutGrid(
            columns = columns,
            onPick = remember(searchMovies) {
                { genre: String ->
                    searchQueryState.value = genre
                    // The query text is set before the search runs, so the field shows the picked
                    // genre. The callback is remembered per searchMovies, so one instance is
                    // reused while the search function stays the same.
                    searchMovies(genre)
                }
            },
            modifier = Modifier.padding(
                start = contentStart,
                top = if (isTv) 12.dp else 22.dp,
                end = contentEnd,
                bottom = 24.dp,
            ),
        )
    }
}
