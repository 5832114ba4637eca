/*
 * Composes one movie of an indexed lazy list. It merges the caller's change bits with the
 * composer's own checks for scope and index. Then it either draws the movie as a vertical
 * MoviesRowItem with the captured select and focus callbacks, or it skips the group.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.eltarex.stream.data.entities.Movie

// Item content for itemsIndexed: renders each movie as a vertical MoviesRowItem.
class BrowsePosterRowItemContent(
    private val items: List<Movie>,
    private val onMovieSelected: (Movie) -> Unit,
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
            // Example: if changed is 0, the scope is unchanged and the index is new, then dirty
            // becomes 2 or 32, which is 34.
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            // This throws if index is past the end of the list.
            val movie = items[index]
            composer.startReplaceGroup(-252541718)
            val direction = ItemDirection.Vertical
            val audioLabel = movie.audioLabel
            // The index bits move into the slot of MoviesRowItem's first argument. With dirty 34,
            // 34 and 0x7e is 34, shifted right by 3 it is 4, and masking with 0xe leaves 4.
            MoviesRowKt.MoviesRowItem(index, movie, onMovieSelected, false, false, null, direction,
                onMovieFocused, audioLabel, composer,
                (dirty and 0x7e) shr 3 and 0xe or 0x186c00 or (Movie.`$stable` shl 3), 32)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
