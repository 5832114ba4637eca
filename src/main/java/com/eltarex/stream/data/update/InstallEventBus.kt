package com.eltarex.stream.data.update

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Carries the install outcomes from [UpdateInstallActivity] to the update screen. */
@Singleton
class InstallEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<InstallOutcome>(extraBufferCapacity = 8)
    val events: SharedFlow<InstallOutcome> = _events

    /** Never suspends; an outcome is dropped only when the buffer is full. */
    fun emit(outcome: InstallOutcome) {
        _events.tryEmit(outcome)
    }
}
