package com.eltarex.stream.data.auth

/**
 * Eventos de sessão emitidos pela camada de dados para a camada de UI.
 */
sealed interface AuthEvent {
    /** Sessão não autorizada. */
    data object Unauthorized : AuthEvent

    /** Limite de devices atingido. */
    data class DeviceLimit(val maxDevices: Int) : AuthEvent

    /** Logout solicitado. */
    data object LogoutRequested : AuthEvent

    /** Switch-profile solicitado. */
    data object SwitchProfileRequested : AuthEvent
}
