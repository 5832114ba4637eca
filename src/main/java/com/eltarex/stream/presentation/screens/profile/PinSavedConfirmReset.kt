package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/** Nasconde la conferma di PIN salvato dopo 3 secondi. */
class PinSavedConfirmReset(private val pinSavedConfirm: MutableState<Boolean>) {

    suspend fun run() {
        // 3000 ms; if the coroutine is cancelled first, the flag stays true.
        delay(3000)
        pinSavedConfirm.value = false
    }
}
