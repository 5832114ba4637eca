package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.data.entities.Movie

// Remembers the focused child of the row before passing the selected movie on.
internal class ImmersiveListMovieSelected(
    private val lazyRow: FocusRequester,
    private val onMovieSelected: (Movie) -> Unit
) : (Movie) -> Unit {
    override fun invoke(it: Movie) {
        // Order matters: the row's focused child is saved before onMovieSelected runs and can move
        // focus.
        lazyRow.saveFocusedChild()
        onMovieSelected(it)
    }
}
