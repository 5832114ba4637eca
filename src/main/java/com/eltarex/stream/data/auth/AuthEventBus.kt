package com.eltarex.stream.data.auth

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Bus global de eventos de auth. Singleton para todo o app.
 *
 * Replay = 0 (eventos são transientes, não replay). extraBufferCapacity = 1 com
 * DROP_OLDEST, então a emissão nunca suspende.
 */
@Singleton
class AuthEventBus @Inject constructor() {
    /**
     * With no collectors an emitted event is discarded, and with a slow collector a newer pending
     * event pushes out the older one.
     */
    private val _events = MutableSharedFlow<AuthEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<AuthEvent> = _events.asSharedFlow()

    fun emitUnauthorized() {
        // tryEmit cannot fail with DROP_OLDEST, so its result is ignored.
        _events.tryEmit(AuthEvent.Unauthorized)
    }

    fun emitDeviceLimit(maxDevices: Int) {
        _events.tryEmit(AuthEvent.DeviceLimit(maxDevices))
    }

    fun emitLogoutRequested() {
        _events.tryEmit(AuthEvent.LogoutRequested)
    }

    fun emitSwitchProfileRequested() {
        _events.tryEmit(AuthEvent.SwitchProfileRequested)
    }
}
