/*
 * Copies each message from a flow into the shared toast state, replacing whatever toast is
 * showing.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow

/**
 * Каждое сообщение из потока становится текущим тостом.
 */
@Composable
internal fun MyLinesToastCollector(messages: Flow<String>, toastState: MutableState<String?>) {
    // Keyed on Unit, so collection starts once and keeps the first flow even if the argument
    // changes.
    LaunchedEffect(Unit) {
        messages.collect { message ->
            toastState.value = message
        }
    }
}
