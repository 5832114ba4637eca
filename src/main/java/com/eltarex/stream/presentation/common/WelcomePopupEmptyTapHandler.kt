package com.eltarex.stream.presentation.common

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Handler vuoto: non reagisce ad alcun tocco.
internal object WelcomePopupEmptyTapHandler : PointerInputEventHandler {
    /**
     * Completes immediately without reading pointer events, so it consumes none.
     */
    override suspend fun PointerInputScope.invoke() = Unit
}
