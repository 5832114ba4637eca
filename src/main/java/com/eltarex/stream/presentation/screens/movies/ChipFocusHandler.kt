/*
 * Copies each focus change's isFocused flag into a shared boolean state that a chip reads.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ChipFocusHandler(private val isFocused: MutableState<Boolean>) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
    isFocused.value = it.isFocused
}

}
