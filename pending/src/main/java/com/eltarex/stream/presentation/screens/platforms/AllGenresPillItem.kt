package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** Prima pillola generi ("Tutti i generi"). */
internal class AllGenresPillItem(
    private val brandColor: Color,
    private val viewModel: PlatformDetailViewModel,
    private val state: State<PlatformDetailViewModel.State>,
) : @Composable LazyItemScope.() -> kotlin.Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // No genre in the state means no genre filter, so this pill shows as selected. Reading
        // state.value here recomposes the pill when the state changes.
        val sel = state.value.genre == null
        val bk = brandColor
        // Clicking sets the genre back to null, so it returns to this selected state.
        PlatformPill("Tutti i generi", selected = sel, brand = bk, gradient = true) { viewModel.setGenre(null) }
    }
}
