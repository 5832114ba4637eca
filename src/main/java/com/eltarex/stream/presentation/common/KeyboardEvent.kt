package com.eltarex.stream.presentation.common

/**
 * Events emitted on [KeyboardEventBus].
 */
interface KeyboardEvent {
    /** A single typed character. */
    data class Char(val value: kotlin.Char) : KeyboardEvent

    /** A numeric digit. */
    data class Digit(val value: Int) : KeyboardEvent

    /** Backspace / delete-backward. */
    data object Backspace : KeyboardEvent
}
