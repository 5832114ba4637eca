package com.eltarex.stream.presentation.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Touch taps (and long presses) for TV components: [onClick] runs on a tap. Taps already consumed
 * by an inner clickable (a Surface or Button with its own onClick) are skipped, so the action
 * runs once.
 */
fun Modifier.tvTouchClick(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
): Modifier = if (!enabled) this else composed {
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongClick by rememberUpdatedState(onLongClick)
    pointerInput(onLongClick != null) {
        detectTapGestures(
            onLongPress = if (onLongClick != null) { _ -> currentOnLongClick?.invoke() } else null,
            onTap = { currentOnClick() },
        )
    }
}

/** Tap-only form of [tvTouchClick], also written with a trailing lambda. */
fun Modifier.tvTouchClick(onTap: () -> Unit): Modifier = tvTouchClick(onClick = onTap)
