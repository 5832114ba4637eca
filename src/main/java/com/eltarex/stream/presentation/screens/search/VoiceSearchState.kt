/*
 * The voice search states are idle, listening, partial recognized text, or an error with a
 * message.
 */
package com.eltarex.stream.presentation.screens.search

sealed interface VoiceSearchState {
    data object Idle : VoiceSearchState

    data object Listening : VoiceSearchState

    data class PartialResult(val text: String) : VoiceSearchState

    data class Error(val message: String) : VoiceSearchState
}
