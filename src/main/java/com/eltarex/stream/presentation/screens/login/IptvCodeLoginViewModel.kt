/*
 * Redeems a 16-digit access code with the API and shows the result to the login screen through a
 * StateFlow of IptvCodeUiState. loginWithCode strips non-digits and rejects a wrong length at
 * once; otherwise it runs in viewModelScope and moves the state through Loading to Success or
 * Error. A "live" scope stores a live-only token and skips profile selection. Any other scope, or
 * none, stores a regular token, may record a suggested profile name and syncs profiles. Both
 * success paths then try to register the device, and resetError turns an Error back into Idle.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.AccessCodeRedeemRequest
import com.eltarex.stream.data.api.dto.toApiError
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceRegistrar
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class IptvCodeLoginViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val profileRepository: ProfileRepository,
    private val navFlags: NavFlags,
    private val deviceRegistrar: DeviceRegistrar,
) : ViewModel() {

    private val _uiState = MutableStateFlow<IptvCodeUiState>(IptvCodeUiState.Idle)
    val uiState: StateFlow<IptvCodeUiState> = _uiState.asStateFlow()

    fun loginWithCode(code: String) {
        // Keeps only digits, so "1234-5678 9012 3456" becomes "1234567890123456".
        val cleaned = code.filter { it.isDigit() }
        // A wrong length sets Error without starting a coroutine, so the state never passes
        // through Loading.
        if (cleaned.length != 16) {
            _uiState.value = IptvCodeUiState.Error("Il codice deve avere 16 cifre")
            return
        }
        viewModelScope.launch {
            _uiState.value = IptvCodeUiState.Loading
            try {
                val resp = api.redeemAccessCode(AccessCodeRedeemRequest(code = cleaned))
                // A null scope counts as "vod", so only an explicit "live" takes the live-only
                // branch.
                val scope = resp.scope ?: "vod"
                if (scope == "live") {
                    tokenStore.saveIptvOnlyToken(
                        token = resp.token,
                        userName = resp.user?.name,
                        lineId = 0,
                        lineExpiresAt = resp.user?.iptvLineExpiresAt ?: 0L,
                        accessCode = cleaned,
                    )
                    _uiState.value = IptvCodeUiState.Success(goToProfiles = false)
                } else {
                    tokenStore.saveToken(
                        token = resp.token,
                        userName = resp.user?.name,
                        userEmail = null,
                        accessCode = cleaned,
                    )
                    if (resp.firstAccess) {
                        navFlags.setSuggestedProfileName(resp.suggestedName ?: resp.user?.name)
                    }
                    // A failed sync is swallowed, and Success is still reported.
                    runCatching { profileRepository.sync() }
                    _uiState.value = IptvCodeUiState.Success(goToProfiles = true)
                }
                // This runs after Success is already set, so its failure never changes the state.
                runCatching { deviceRegistrar.registerIfLoggedIn() }
            } catch (e: HttpException) {
                val api = e.toApiError()
                val serverMsg = api?.message
                // The server's message wins. Without one, the status code picks a fixed text; for
                // example, 429 gives the retry message.
                val msg = serverMsg ?: when (e.code()) {
                    404 -> "Codice non valido o inesistente."
                    403 -> "Accesso non attivo. Contatta lo staff."
                    410 -> "Account non più disponibile."
                    429 -> "Troppi tentativi. Riprova tra qualche minuto."
                    else -> "Errore: HTTP ${e.code()}"
                }
                _uiState.value = IptvCodeUiState.Error(msg)
            } catch (e: Exception) {
                // Any non-HTTP exception thrown inside the try block ends here as a connection
                // error.
                _uiState.value = IptvCodeUiState.Error("Connessione fallita: ${e.message ?: "errore"}")
            }
        }
    }

    fun resetError() {
        // Only an Error is cleared; Loading and Success are left unchanged.
        if (_uiState.value is IptvCodeUiState.Error) {
            _uiState.value = IptvCodeUiState.Idle
        }
    }
}
