/*
 * Drives the login screen by turning username/email-and-password or six-digit PIN logins into
 * LoginUiState values published through uiState. Each login path checks its input synchronously.
 * It then sets Loading in viewModelScope, calls the API, stores the returned token and user
 * details, emits Success and finally asks the device registrar to register. HTTP failures map to
 * SubscriptionRequired or Error by status, and other exceptions become a connection Error. A
 * stored non-blank token moves a fresh instance straight to Success.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.LoginRequest
import com.eltarex.stream.data.api.dto.PinLoginRequest
import com.eltarex.stream.data.api.dto.isSubscriptionRequired
import com.eltarex.stream.data.api.dto.toApiError
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceRegistrar
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class LoginScreenViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val deviceRegistrar: DeviceRegistrar,
) : ViewModel() {

    /**
     * Starts at Idle and only this class writes it; the UI reads the read-only uiState view.
     */
    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    init {
        // The token lookup runs in a coroutine, so observers may briefly see Idle before Success;
        // a null or blank token leaves the state unchanged.
        viewModelScope.launch {
            // Se esiste già un token salvato, salta il login
            if (tokenStore.getToken()?.isNotBlank() == true) {
                _uiState.value = LoginUiState.Success
            }
        }
    }

    fun login(identifier: String, password: String) {
        // Whitespace-only input counts as blank, so "   " is rejected without any network call.
        if (identifier.isBlank() || password.isBlank()) {
            _uiState.value = LoginUiState.Error("Inserisci username/email e password")
            return
        }
        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            try {
                val isEmail = identifier.contains("@")
                val response = api.login(
                    LoginRequest(
                        username = if (!isEmail) identifier else null,
                        email = if (isEmail) identifier else null,
                        password = password,
                    )
                )
                // The token is saved before Success is emitted, so anything reacting to Success
                // can already read it.
                tokenStore.saveToken(
                    token = response.token,
                    userName = response.user.name,
                    userEmail = response.user.email,
                    userGroup = response.user.displayGroup,
                )
                _uiState.value = LoginUiState.Success

                // This runs after Success; an exception thrown here reaches the generic catch and
                // replaces Success with an Error.
                deviceRegistrar.registerIfLoggedIn()
            } catch (e: HttpException) {
                when {
                    // Checked before the status-code branches, so it takes precedence over them;
                    // the message stays null when no API error message can be read.
                    e.isSubscriptionRequired() -> {
                        _uiState.value = LoginUiState.SubscriptionRequired(e.toApiError()?.message)
                    }
                    e.code() == 401 -> {
                        _uiState.value = LoginUiState.Error("Credenziali sbagliate")
                    }
                    e.code() == 502 -> _uiState.value = LoginUiState.Error("Server ddlstreamitaly non disponibile")
                    else            -> _uiState.value = LoginUiState.Error("Errore: HTTP ${e.code()}")
                }
            } catch (e: Exception) {
                // A null exception message falls back to the fixed text, so the Error string is
                // never built from null.
                _uiState.value = LoginUiState.Error("Connessione fallita: ${e.message ?: "errore sconosciuto"}")
            }
        }
    }

    fun resetError() {
        // Only an Error is cleared; Loading or Success are left as they are.
        if (_uiState.value is LoginUiState.Error) _uiState.value = LoginUiState.Idle
    }

    fun resetSubscriptionRequired() {
        if (_uiState.value is LoginUiState.SubscriptionRequired) _uiState.value = LoginUiState.Idle
    }

    /** Login con codice PIN a 6 cifre. */
    fun loginWithPin(pin: String) {
        // matches() needs the whole string, so "123456" passes while "12345" or "12a456" are
        // rejected locally.
        if (!pin.matches(Regex("^\\d{6}$"))) {
            _uiState.value = LoginUiState.Error("Il codice deve avere 6 cifre")
            return
        }
        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            try {
                val response = api.loginWithPin(PinLoginRequest(pin))
                tokenStore.saveToken(
                    token = response.token,
                    userName = response.user.name,
                    userEmail = response.user.email,
                    userGroup = response.user.displayGroup,
                )
                _uiState.value = LoginUiState.Success
                // Same order as the password path: store the token, emit Success, then register
                // the device.
                deviceRegistrar.registerIfLoggedIn()
            } catch (e: HttpException) {
                when {
                    e.isSubscriptionRequired() ->
                        _uiState.value = LoginUiState.SubscriptionRequired(e.toApiError()?.message)
                    e.code() == 401 -> _uiState.value = LoginUiState.Error("Codice non valido o scaduto")
                    e.code() == 502 -> _uiState.value = LoginUiState.Error("Server forum non raggiungibile")
                    else            -> _uiState.value = LoginUiState.Error("Errore: HTTP ${e.code()}")
                }
            } catch (e: Exception) {
                _uiState.value = LoginUiState.Error("Connessione fallita: ${e.message ?: "errore sconosciuto"}")
            }
        }
    }
}
