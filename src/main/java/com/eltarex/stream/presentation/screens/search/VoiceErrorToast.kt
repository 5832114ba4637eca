/*
 * Reads the voice search state once when invoked and shows a short toast with its message only if
 * that state is an error. Any other state does nothing.
 */
package com.eltarex.stream.presentation.screens.search

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class VoiceErrorToast(
    private val voiceState: MutableState<VoiceSearchState>,
    private val ctxLocal: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val state = voiceState.value
        if (state is VoiceSearchState.Error) {
            Toast.makeText(ctxLocal, state.message, Toast.LENGTH_SHORT).show()
        }
    }
}
