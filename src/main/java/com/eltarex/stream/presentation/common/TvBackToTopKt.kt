/*
 * Registers the latest handler as TvBackToTop's global handler while composed, and removes it on
 * disposal.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun RegisterBackToTop(handler: () -> Boolean) {
    val current by rememberUpdatedState(handler)
    DisposableEffect(Unit) {
        val invoker: () -> Boolean = { current() }
        TvBackToTop.handler = invoker
        onDispose {
            // Clears only its own invoker, so a screen registered later keeps its handler.
            if (TvBackToTop.handler === invoker) TvBackToTop.handler = null
        }
    }
}
