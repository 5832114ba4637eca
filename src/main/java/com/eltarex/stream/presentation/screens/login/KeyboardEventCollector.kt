/*
 * Feeds a flow of KeyboardEvent values into the digit callbacks. The compact flag is read on every
 * emission, so a layout switch takes effect without replacing the collector.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.runtime.MutableState
import com.eltarex.stream.presentation.common.KeyboardEvent
import kotlinx.coroutines.flow.FlowCollector

/** Collector de [KeyboardEvent]; ignora eventos enquanto o layout é compacto. */
private class KeyboardEventCollector(
    private val pushDigit: (Int) -> Unit,
    private val popDigit: () -> Unit,
    private val isCompactDelegate: MutableState<Boolean>,
) : FlowCollector<KeyboardEvent> {
    override suspend fun emit(value: KeyboardEvent) {
        if (isCompactDelegate.value) return
        when (value) {
            is KeyboardEvent.Digit -> pushDigit(value.value)
            // Only Digit and Backspace act; any other KeyboardEvent is ignored.
            KeyboardEvent.Backspace -> popDigit()
            else -> {}
        }
    }
}
