/*
 * Renders one extra video card for each lazy-row index, picking its modifier by position and
 * building a click handler that passes that card's video to the shared callback.
 */
package com.eltarex.stream.presentation.screens.movies

// Item content of the extra videos row; the first item carries the focus restorer's modifier.
class ExtraVideoItem(
    private val items: List<com.eltarex.stream.data.entities.TmdbVideo>,
    private val restorer: com.eltarex.stream.presentation.utils.FocusRequesterModifiers,
    private val onVideoClick: (com.eltarex.stream.data.entities.TmdbVideo) -> Unit,
) {
    @androidx.compose.runtime.Composable
    fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, i: Int) {
        val item = items[i]
        // Only index 0 gets the restorer's child modifier; every other card uses a plain Modifier.
        val mod = if (i == 0) restorer.childModifier else androidx.compose.ui.Modifier
        // The handler is remembered with the callback and video as keys, so the same instance is
        // reused across recompositions until either of them changes.
        ExtraVideoCard(
            item,
            mod,
            androidx.compose.runtime.remember(onVideoClick, item) { ExtraVideoClick(onVideoClick, item) }
        )
    }
}
