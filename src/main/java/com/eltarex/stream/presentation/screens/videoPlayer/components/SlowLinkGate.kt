package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.content.SharedPreferences

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import okhttp3.ResponseBody

/**
 * Logica di gating della proposta "migliora": misura la banda reale del link scaricandone i byte
 * e la confronta con quella richiesta da bitrate e altezza del video (vedi [ConnectionSpeed]).
 * Se la banda misurata non basta, il link e' insufficiente --> si propone il miglioramento.
 *
 * Ricorda per-filmato, nelle [SharedPreferences], se la proposta e' gia' stata fatta.
 */
class SlowLinkGate(
    private val prefs: SharedPreferences,
    /**
     * Scarica i byte del filmato da misurare. Il body viene chiuso da questa classe a fine misura.
     */
    private val download: suspend () -> ResponseBody,
) {
    /** True se per questo filmato l'utente ha gia' visto la proposta (non riproporre). */
    fun alreadyAsked(movieId: String): Boolean = prefs.getBoolean(KEY_PREFIX + movieId, false)

    /** Segna il filmato come "gia' proposto". */
    fun markAsked(movieId: String) {
        prefs.edit().putBoolean(KEY_PREFIX + movieId, true).apply()
    }

    /**
     * True se il link reale regge la banda richiesta dal bitrate dichiarato. Null se la misura
     * fallisce o non finisce in tempo.
     */
    suspend fun connectionFast(videoBitrate: Int, videoHeight: Int): Boolean? {
        val neededBps = ConnectionSpeed.neededBps(videoBitrate, videoHeight)
        // runCatching would also swallow cancellation, so CancellationException is rethrown to
        // keep the caller's cancel working; any other failure becomes null.
        val outcome = runCatching {
            withTimeoutOrNull(MEASURE_TIMEOUT_MS) {
                // The download runs inside the timeout, so connecting counts toward the 12 s cap
                // too.
                val body = download()
                // Lettura bloccante su IO, ma interrompibile: la cancellazione sveglia la read
                // bloccata invece di aspettare la fine della misura.
                try {
                    runInterruptible(Dispatchers.IO) {
                        // use closes the body even when the read is interrupted or throws.
                        body.use { ConnectionSpeed.measureBps(it.byteStream(), neededBps) }
                    }
                } catch (e: CancellationException) {
                    // Cancelled before the IO block ran: the body is closed here, still off the
                    // main thread.
                    withContext(NonCancellable + Dispatchers.IO) { body.close() }
                    throw e
                }
            }
        }.onFailure { error -> if (error is CancellationException) throw error }
        // A timeout or failure yields null, not false, so an inconclusive measure is never
        // reported as slow.
        val measuredBps = outcome.getOrNull() ?: return null
        // Measured bandwidth equal to the need counts as fast.
        return measuredBps >= neededBps
    }

    private companion object {
        const val KEY_PREFIX = "migliora:"

        // Tetto della misura (download + lettura). Oltre si rinuncia e non si propone nulla.
        const val MEASURE_TIMEOUT_MS = 12_000L
    }
}
