/*
 * Reports this device's id, name, platform, app version and hardware details to the backend, but
 * only when a token is stored. registerIfLoggedIn returns at once; the token read and the request
 * run on the class's own IO scope, and a failed request is caught and logged as a warning instead
 * of being thrown.
 */
package com.eltarex.stream.data.device

import android.util.Log

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.DeviceRegisterRequest
import com.eltarex.stream.data.auth.AuthTokenStore

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Registra o device atual no backend.
 *
 * Falhas aqui só são logadas e não propagam para o caller.
 */
@Singleton
class DeviceRegistrar @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val deviceInfo: DeviceInfoProvider,
) {
    /**
     * With a SupervisorJob, one failed launch does not cancel the scope, so later calls still run;
     * nothing cancels it, so it lives as long as this singleton.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Dispara o registro se houver um JWT em storage. Não bloqueia o caller.
     */
    fun registerIfLoggedIn() {
        scope.launch {
            val token = tokenStore.getToken()
            // A null, empty or whitespace-only token ends the coroutine without calling the API.
            if (token.isNullOrBlank()) return@launch
            runCatching {
                api.registerDevice(
                    DeviceRegisterRequest(
                        deviceId = deviceInfo.deviceId,
                        name = deviceInfo.displayName,
                        platform = deviceInfo.platform,
                        appVersion = deviceInfo.appVersion,
                        manufacturer = deviceInfo.manufacturer,
                        model = deviceInfo.model,
                        androidRelease = deviceInfo.androidRelease,
                    )
                )
            }.onFailure { Log.w("DeviceRegistrar", "register failed: ${it.message}") }
        }
    }
}
