package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Handle to the two "My List" chips. Exposes their focus requesters and an
 * [armed] flag so the caller can move focus onto them.
 */
class MyListChipState {
    /** Focus requester for the chip at index 0. */
    val focusRequester = FocusRequester()

    /** Focus requester for the chip at index 1. */
    val focusRequester2 = FocusRequester()

    var armed: Boolean by mutableStateOf(false)

    /**
     * Request focus on the My List chip at [index] after waiting one frame.
     * Index 1 targets [focusRequester2]; any other index targets
     * [focusRequester]. Returns `true` when the focus was granted, `false`
     * otherwise, in which case [armed] is reset.
     */
    suspend fun focusChip(index: Int): Boolean {
        armed = true
        // Suspends until the next frame, so focus is requested only after the change to armed has
        // had a frame to apply.
        withFrameNanos { }
        val requester = when (index) {
            1 -> focusRequester2
            else -> focusRequester
        }
        // A thrown exception counts as a refused request, so both cases reset armed and return
        // false.
        val ok = runCatching { requester.requestFocus() }.getOrDefault(false)
        if (!ok) armed = false
        return ok
    }

    /** Focuses the chip at index 0. */
    suspend fun focusFromHero(): Boolean = focusChip(0)
}
