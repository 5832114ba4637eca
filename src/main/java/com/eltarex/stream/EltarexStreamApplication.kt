package com.eltarex.stream

import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import com.eltarex.stream.data.network.NetworkRecoveryEntryPoint
import com.eltarex.stream.data.network.hardResetNetwork
import com.eltarex.stream.data.youtube.NewPipeBootstrap
import com.eltarex.stream.image.EltarexImageLoader
import com.onesignal.OneSignal
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import io.sentry.android.core.SentryAndroid

/**
 * Avvio dell'app: Sentry e OneSignal (solo se il manifest ne dà l'id), NewPipe e il reset
 * della rete quando una connessione torna disponibile.
 */
@HiltAndroidApp(Application::class)
class EltarexStreamApplication : Hilt_EltarexStreamApplication() {

    override fun onCreate() {
        super.onCreate()
        // Un id vuoto o assente (default) lascia spento l'SDK: nessuna chiamata di rete.
        val dsn = metaString(META_SENTRY_DSN)
        if (dsn.isNotEmpty()) {
            runCatching { SentryAndroid.init(this) { it.dsn = dsn } }
                .onFailure { Log.w(TAG, "Sentry init fallito: ${it.message}") }
        }
        val oneSignalAppId = metaString(META_ONESIGNAL_APP_ID)
        if (oneSignalAppId.isNotEmpty()) {
            runCatching { OneSignal.initWithContext(this, oneSignalAppId) }
                .onFailure { Log.w(TAG, "OneSignal init fallito: ${it.message}") }
        }
        EltarexImageLoader.install(this)
        NewPipeBootstrap.ensureInit()
        registerNetworkRecovery()
    }

    private fun metaString(key: String): String = runCatching {
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key)
    }.getOrNull().orEmpty()

    /** A ogni rete che torna disponibile svuota i pool di connessione (vedi hardResetNetwork). */
    private fun registerNetworkRecovery() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        runCatching {
            cm.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    EntryPointAccessors.fromApplication(
                        this@EltarexStreamApplication,
                        NetworkRecoveryEntryPoint::class.java,
                    ).hardResetNetwork()
                }
            })
        }.onFailure { Log.w(TAG, "network callback non registrato: ${it.message}") }
    }

    companion object {
        private const val TAG = "EltarexApp"
        /** Manifest meta-data with the Sentry DSN; empty or missing = Sentry off. */
        const val META_SENTRY_DSN = "io.sentry.dsn"
        /** Manifest meta-data with the OneSignal app id; empty or missing = OneSignal off. */
        const val META_ONESIGNAL_APP_ID = "onesignal_app_id"

        /** Fire OS (Amazon) has no system Watch Next channel. */
        fun isFireOs(): Boolean = Build.MANUFACTURER.equals("Amazon", ignoreCase = true)
    }
}
