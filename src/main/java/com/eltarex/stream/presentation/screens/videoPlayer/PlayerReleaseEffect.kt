package com.eltarex.stream.presentation.screens.videoPlayer

import android.util.Log

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

import okhttp3.OkHttpClient

/** Class-based DisposableEffectResult che rilascia l'istanza ExoPlayer
 * quando il composable esce dalla composizione.
 * Ordine: stop() + clearMediaItems() prima di release(), poi scarta le
 * connessioni idle di playerHttp. Eventuali errori vengono solo loggati. */
class PlayerReleaseEffect(
    private val player: ExoPlayer,
    private val playerHttp: OkHttpClient,
) : DisposableEffectResult {
    override fun dispose() {
        // A failure here is logged and never leaves dispose. If one step throws, the steps after
        // it do not run.
        runCatching {
            player.stop()
            player.clearMediaItems()
            player.release()
            // Idle connections are evicted only after release has returned normally.
            evictPlayerIdleConnections(playerHttp)
            Log.i("PlayerV2", "ExoPlayer rilasciato correttamente onDispose")
        }.onFailure {
            Log.w("PlayerV2", "release error (ignorato): ${it.message}")
        }
    }
}
