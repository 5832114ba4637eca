package com.eltarex.stream.presentation.common

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Process-wide singleton that delivers [KeyboardEvent]s to interested collectors.
 *
 * replay = 0, so late collectors miss earlier events.
 * extraBufferCapacity = 8; when the buffer is full the oldest event is dropped.
 */
object KeyboardEventBus {
    private val _events = MutableSharedFlow<KeyboardEvent>(
        replay = 0,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<KeyboardEvent> = _events.asSharedFlow()

    /**
     * Never suspends. With no collector, the event is discarded yet still reported as emitted,
     * because replay is zero.
     */
    fun tryEmit(event: KeyboardEvent): Boolean = _events.tryEmit(event)
}
