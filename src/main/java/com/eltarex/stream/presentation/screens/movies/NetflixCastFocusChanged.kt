package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Stores whether the cast card currently has focus
internal class NetflixCastFocusChanged(
    private val isFocusedState: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(p1: FocusState) {
        // Written on every focus event, so losing focus resets it to false.
        isFocusedState.value = p1.isFocused
    }
}
