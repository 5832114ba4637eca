/*
 * Runs a QR device login: it asks the API for a code, shows the code together with a QR bitmap of
 * its auth URL, and polls every three seconds. Polling continues until the state leaves
 * WaitingForAuth, either for Authorized after saving the token or for an error. One job holds the
 * current request-and-poll coroutine, and retry cancels it before starting over. checkNow runs a
 * single extra poll on the side. Every state write after the network call compares the state with
 * the instance that was current before the call, so answers for a replaced code are dropped.
 */
package com.eltarex.stream.presentation.screens.login

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.isSubscriptionRequired
import com.eltarex.stream.data.api.dto.toApiError
import com.eltarex.stream.data.auth.AuthTokenStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Login "device flow": chiede un codice al backend, lo mostra come QR code e interroga il backend
 * finché il codice non viene approvato dal telefono, scade o fallisce.
 */
@HiltViewModel
class DeviceLoginViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
) : ViewModel() {

    private val _state = MutableStateFlow<DeviceLoginState>(DeviceLoginState.Loading)
    val state: StateFlow<DeviceLoginState> = _state.asStateFlow()

    /**
     * Holds only the loop started by retry; coroutines launched by checkNow are not tracked here.
     */
    private var job: Job? = null

    init {
        // A code is requested as soon as the view model is created.
        retry()
    }

    /** Chiede un nuovo codice e riparte con il polling; il codice precedente non è più controllato. */
    fun retry() {
        // Cancelling first leaves only one polling loop alive per view model.
        job?.cancel()
        _state.value = DeviceLoginState.Loading
        job = viewModelScope.launch {
            try {
                val device = api.createDeviceCode()
                _state.value = DeviceLoginState.WaitingForAuth(device.code, qrBitmap(device.authUrl))
                // The loop stops as soon as poll changes the state. An approval without a token
                // leaves the state unchanged, so polling simply continues.
                while (_state.value is DeviceLoginState.WaitingForAuth) {
                    delay(POLL_INTERVAL_MS)
                    poll()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** Controlla subito il codice mostrato, senza aspettare il prossimo giro di polling. */
    fun checkNow() {
        val waiting = _state.value as? DeviceLoginState.WaitingForAuth ?: return
        viewModelScope.launch {
            try {
                poll()
            } catch (e: Exception) {
                // This catch block also receives cancellation, but it writes an error only if the
                // state still equals the code this check started from.
                if (_state.value == waiting) fail(e)
            }
        }
    }

    private suspend fun poll() {
        val waiting = _state.value as? DeviceLoginState.WaitingForAuth ?: return
        val resp = api.pollDeviceCode(waiting.code)
        // Una risposta arrivata per un codice già sostituito (retry nel frattempo) viene scartata.
        if (_state.value != waiting) return
        when (resp.status) {
            "pending" -> Unit
            "approved" -> {
                // Without a token the approval is ignored and the state stays WaitingForAuth.
                val token = resp.token ?: return
                tokenStore.saveToken(
                    token = token,
                    userName = resp.user?.name,
                    userEmail = null,
                    userGroup = resp.user?.group,
                )
                _state.value = DeviceLoginState.Authorized
            }
            else -> _state.value = DeviceLoginState.Error(resp.message ?: "Codice scaduto, generane uno nuovo")
        }
    }

    private fun fail(e: Exception) {
        _state.value = when {
            // This check comes first because a subscription error is also an HttpException and
            // would otherwise fall into the generic HTTP branch. A 500 with no readable body, for
            // example, becomes "Errore: HTTP 500".
            e is HttpException && e.isSubscriptionRequired() ->
                DeviceLoginState.SubscriptionRequired(e.toApiError()?.message)
            e is HttpException -> DeviceLoginState.Error(e.toApiError()?.message ?: "Errore: HTTP ${e.code()}")
            else -> DeviceLoginState.Error("Connessione fallita: ${e.message ?: "errore sconosciuto"}")
        }
    }

    private fun qrBitmap(content: String): Bitmap {
        // A quiet zone of one module is requested instead of the writer's default.
        val matrix = QRCodeWriter().encode(
            content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, mapOf(EncodeHintType.MARGIN to 1),
        )
        // Pixels are filled row by row: i = 513 gives x = 513 % 512 = 1 and y = 513 / 512 = 1.
        // This matches the row-major array that createBitmap expects.
        val pixels = IntArray(QR_SIZE * QR_SIZE) { i ->
            if (matrix[i % QR_SIZE, i / QR_SIZE]) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        /**
         * Three seconds between polls, about 20 requests a minute while the code is waiting.
         */
        const val POLL_INTERVAL_MS = 3_000L
        const val QR_SIZE = 512
    }
}
