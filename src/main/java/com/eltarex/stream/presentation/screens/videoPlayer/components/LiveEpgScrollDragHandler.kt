/*
 * Turns horizontal drag gestures into EPG grid scrolling, with the offset kept in minutes by the
 * shared Animatable.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LiveEpgScrollDragHandler(
    private val scope: CoroutineScope,
    private val scroll: Animatable<Float, AnimationVector1D>,
    private val dpPerMinPx: Float,
    private val maxScroll: Float,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Each drag event launches its own coroutine, which reads the offset when it runs. A
        // rightward drag (positive amount) moves the offset toward earlier minutes.
        detectHorizontalDragGestures { _, dragAmount ->
            scope.launch {
                // El arrastre en píxeles se convierte a minutos y se limita al rango desplazable
                val newValue = (scroll.value - dragAmount / dpPerMinPx).coerceIn(0f, maxScroll)
                // snapTo jumps without animating. For example, an offset of 60 with a 40 px drag
                // at 4 px per minute gives 50.
                scroll.snapTo(newValue)
            }
        }
    }
}
