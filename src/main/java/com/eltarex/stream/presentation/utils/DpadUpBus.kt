package com.eltarex.stream.presentation.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Emits a timestamp for each D-pad Up event reported through [emit]. */
object DpadUpBus {
    /**
     * One buffered slot lets tryEmit return without suspending. Events are dropped while the slot
     * is full.
     */
    private val _events = MutableSharedFlow<Long>(extraBufferCapacity = 1)
    val events: SharedFlow<Long> = _events.asSharedFlow()
    fun emit() { _events.tryEmit(System.currentTimeMillis()) }
}
