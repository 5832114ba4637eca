package com.eltarex.stream.data.network

import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceInfoProvider

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Header identitativi `X-Eltarex-*` su ogni richiesta verso i domini monitorati.
 *
 * State-aware: `X-Eltarex-Auth` e `X-Eltarex-User` cambiano a runtime seguendo i
 * flussi di [AuthTokenStore].
 *
 * Gli host non monitorati NON ricevono gli header `X-Eltarex-*`.
 */
@Singleton
class PlayerIdentityInterceptor @Inject constructor(
    tokenStore: AuthTokenStore,
    deviceInfoProvider: DeviceInfoProvider,
) : Interceptor {

    private val deviceId: String = deviceInfoProvider.deviceId
    private val appTag: String = "1.4.51-mobile (com.eltarex.stream.mobile)"

    /**
     * Both stay null until the flows first emit. Until then requests get the fallback Auth value
     * and no User header.
     */
    @Volatile private var userId: String? = null
    @Volatile private var accessCode: String? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Mantiene `userId` e `accessCode` aggiornati dai flussi di AuthTokenStore
        // senza bloccare.
        scope.launch { tokenStore.userIdFlow.collect { userId = it } }
        scope.launch { tokenStore.accessCodeFlow.collect { accessCode = it } }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Hosts are lowercased and matched exactly, so subdomains of the monitored hosts get no
        // headers.
        val hostname = original.url.host.lowercase()

        if (hostname !in MONITORED_HOSTS) {
            return chain.proceed(original)
        }

        // header() replaces any same-named header already on the request rather than adding a
        // duplicate.
        val builder = original.newBuilder()
            .header("X-Eltarex-Device", deviceId)
            .header(
                "X-Eltarex-Auth",
                if (!accessCode.isNullOrBlank()) "access_code" else "ddlstreamitaly",
            )
            .header("X-Eltarex-App", appTag)

        // A null or blank id leaves the header off entirely.
        userId?.let { current ->
            if (current.isNotBlank()) builder.header("X-Eltarex-User", current)
        }

        return chain.proceed(builder.build())
    }

    private companion object {
        /** Domini a cui vanno gli header `X-Eltarex-*`. */
        val MONITORED_HOSTS get() = BackendConfig.hostOverride?.let { setOf(it) } ?: setOf(
            "media.primary.example",
            "media.fallback.example",
        )
    }
}
