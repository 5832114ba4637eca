/*
 * Applies keyboard events to a PIN held in shared Compose state, and drops them while the layout
 * is compact or a login is loading. Every edit that changes the PIN clears the view model's error,
 * and the append that brings the PIN to six characters starts a PIN login.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.eltarex.stream.presentation.common.KeyboardEvent
import kotlinx.coroutines.flow.FlowCollector

private class PinKeyboardCollector(
    private val viewModel: LoginScreenViewModel,
    private val isCompactState: MutableState<Boolean>,
    private val uiState: State<LoginUiState>,
    private val pinState: MutableState<String>,
) : FlowCollector<KeyboardEvent> {
    override suspend fun emit(value: KeyboardEvent) {
        // Both guards discard the event outright, so keys pressed during a login attempt are lost,
        // not queued for later.
        if (isCompactState.value) return
        if (uiState.value is LoginUiState.Loading) return

        when (value) {
            is KeyboardEvent.Digit -> {
                if (pinState.value.length >= 6) return
                pinState.value = pinState.value + value.value
                viewModel.resetError()
                // Login fires only on the append that reaches exactly six characters, and the
                // length check above refuses further keys, so one full PIN makes a single call.
                if (pinState.value.length == 6) {
                    viewModel.loginWithPin(pinState.value)
                }
            }
            is KeyboardEvent.Char -> {
                if (pinState.value.length >= 6) return
                // Letters are stored upper-cased, so typing 'a' or 'A' yields the same PIN.
                pinState.value = pinState.value + value.value.uppercaseChar()
                viewModel.resetError()
                if (pinState.value.length == 6) {
                    viewModel.loginWithPin(pinState.value)
                }
            }
            KeyboardEvent.Backspace -> {
                if (pinState.value.isNotEmpty()) {
                    pinState.value = pinState.value.dropLast(1)
                    viewModel.resetError()
                }
            }
        }
    }
}
