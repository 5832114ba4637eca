package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Consumes taps so they are not passed on to the content underneath.
internal object AppUpdateDialogTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Stateless, so this single object can be shared by every pointerInput that uses it.
        detectTapGestures(onTap = { })
    }
}
