/*
 * Composes one movie of an indexed lazy row that sits inside a column. The item at index 0 gets
 * the captured first-item focus requester, and every item gets a weight of 1 from the captured
 * ColumnScope. Selection goes through a remembered ImmersiveListMovieSelected, so the row's
 * focused child is saved before the caller's callback runs. Change bits for scope and index are
 * merged the same way as in the browse item content, and the body is skipped when shouldExecute
 * says so.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.entities.Movie

// Item content for itemsIndexed: the first item gets the first-item focus requester,
// and selecting an item saves the row's focused child first.
class ImmersiveListMoviesRowItemContent(
    private val items: List<Movie>,
    private val firstItem: FocusRequester,
    private val columnScope: ColumnScope,
    private val lazyRow: FocusRequester,
    private val onMovieSelected: (Movie) -> Unit,
    private val showItemTitle: Boolean,
    private val showIndexOverImage: Boolean,
    private val itemDirection: ItemDirection,
    private val onMovieFocused: (Movie) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val item = items[index]
            val itemDirty = dirty and 0x7e
            val movie = item
            composer.startReplaceGroup(-1574895345)
            // Only index 0 is tied to firstItem, so requesting that focus lands on the first
            // movie; all other items get a plain Modifier.
            val modifier = if (index == 0) Modifier.focusRequester(firstItem) else Modifier
            // weight is a ColumnScope modifier, so it can only be reached through the captured
            // column scope.
            val weightedModifier = with(columnScope) { modifier.weight(1.0f) }
            val audioLabel = movie.audioLabel
            composer.startReplaceGroup(-327885318)
            // The wrapper is rebuilt on first composition, when the slot is Empty, or when lazyRow
            // or onMovieSelected changes. Otherwise MoviesRowItem keeps receiving the same
            // instance.
            val invalid = composer.changed(lazyRow) or composer.changed(onMovieSelected)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = ImmersiveListMovieSelected(lazyRow, onMovieSelected)
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onItemSelected = remembered as (Movie) -> Unit
            composer.endReplaceGroup()
            MoviesRowKt.MoviesRowItem(index, movie, onItemSelected, showItemTitle, showIndexOverImage,
                weightedModifier, itemDirection, onMovieFocused, audioLabel, composer,
                (Movie.`$stable` shl 3) or (itemDirty shr 3 and 0xe), 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
