/*
 * Clears the shared toast state a fixed time after a message is shown.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Скрывает показанный тост через 3 секунды.
 */
@Composable
internal fun ClearToastAfterDelay(message: String, toastState: MutableState<String?>) {
    // Keyed on the message, so a new message cancels the pending wait and restarts the countdown.
    LaunchedEffect(message) {
        delay(3000)
        toastState.value = null
    }
}
