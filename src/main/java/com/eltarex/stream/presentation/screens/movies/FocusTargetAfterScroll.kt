package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Arma [jumpTo] col [target], scorre [listState] alla riga precedente a [tPos]
 * e, dopo un frame, richiede il focus su [jumpFR].
 */
internal suspend fun focusTargetAfterScroll(
    target: Int,
    listState: LazyListState,
    tPos: Int,
    jumpTo: MutableIntState,
    jumpFR: FocusRequester,
) {
    jumpTo.intValue = target
    // The row before tPos goes to the top, leaving the target second. When tPos is 0, the index is
    // clamped to 0.
    listState.scrollToItem((tPos - 1).coerceAtLeast(0))
    // Waits one frame so the target row is composed before focusing it.
    withFrameNanos { }
    // La richiesta di focus può fallire; l'errore viene ignorato.
    runCatching {
        jumpFR.requestFocus()
    }
}
