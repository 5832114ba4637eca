package com.eltarex.stream.presentation.screens.login

/**
 * Error and SubscriptionRequired return to Idle only through their matching reset methods.
 */
sealed interface LoginUiState {
    data object Idle : LoginUiState
    data object Loading : LoginUiState
    data object Success : LoginUiState
    data class Error(val message: String) : LoginUiState

    /** Il server richiede un abbonamento valido; [message] è il messaggio d'errore dell'API, se presente. */
    data class SubscriptionRequired(val message: String?) : LoginUiState
}
