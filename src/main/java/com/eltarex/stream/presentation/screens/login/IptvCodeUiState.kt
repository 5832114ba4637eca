package com.eltarex.stream.presentation.screens.login

/**
 * Error carries a ready-to-show message; Idle is the initial state.
 */
sealed interface IptvCodeUiState {
    data object Idle : IptvCodeUiState
    data object Loading : IptvCodeUiState
    /** [goToProfiles] = true: accesso non live, vai alla selezione profilo. false: accesso solo live. */
    data class Success(val goToProfiles: Boolean) : IptvCodeUiState
    data class Error(val message: String) : IptvCodeUiState
}
