package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.os.SystemClock
import java.io.InputStream
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Estime le débit réseau en chronométrant la lecture d'un flux.
 */
object ConnectionSpeed {
    /** Volume minimal lu avant de pouvoir conclure la mesure. */
    private const val ENOUGH_BYTES = 1_500_000L

    /** Volume lu avant de commencer à chronométrer la pente. */
    private const val WARMUP_BYTES = 256 * 1024L

    /** Limites de la mesure, en octets et en millisecondes. */
    private const val MAX_BYTES = 6_000_000L
    private const val MAX_MS = 6_000L

    /** Borne basse du besoin estimé. */
    private const val MIN_NEEDED_BPS = 8_000_000L

    /** Borne haute du besoin estimé. */
    private const val MAX_NEEDED_BPS = 30_000_000L

    /**
     * Besoin estimé pour la qualité actuelle : le débit déclaré (`videoBitrate`), ou à défaut une estimation
     * par hauteur, doublé puis borné entre [MIN_NEEDED_BPS] et [MAX_NEEDED_BPS].
     */
    fun neededBps(videoBitrate: Int, videoHeight: Int): Long {
        val estimate = when {
            videoBitrate > 0 -> videoBitrate.toLong()
            // Example: bitrate 0 and height 1080 give 8 Mbps ×2 = 16 Mbps. Height 2160 gives 50
            // Mbps, which is capped to 30 Mbps. Height 720 gives 8 Mbps, which is the floor.
            videoHeight >= 1600 -> 25_000_000L
            videoHeight >= 1000 -> 8_000_000L
            else -> 4_000_000L
        }
        // Marge ×2 sur le débit estimé.
        val recommended = estimate * 2
        return recommended.coerceIn(MIN_NEEDED_BPS, MAX_NEEDED_BPS)
    }

    /**
     * Lit le flux et mesure son débit, en bits par seconde, après la phase de chauffe.
     * Renvoie null si moins de [ENOUGH_BYTES] ont été lus avant [MAX_MS].
     */
    fun measureBps(
        input: InputStream,
        neededBps: Long,
        now: () -> Long = SystemClock::elapsedRealtime,
    ): Long? {
        val buffer = ByteArray(64 * 1024)
        val start = now()
        var bytes = 0L
        // -1 means warm-up is not finished. Slope timing starts at the first read that crosses
        // WARMUP_BYTES.
        var slopeStartMs = -1L
        var slopeStartBytes = 0L
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            bytes += read
            val elapsed = now() - start
            if (slopeStartMs < 0 && bytes >= WARMUP_BYTES) {
                slopeStartMs = elapsed
                slopeStartBytes = bytes
            }
            val slopeMs = elapsed - slopeStartMs
            val warm = slopeStartMs >= 0 && slopeMs > 0 && bytes >= ENOUGH_BYTES
            // bytes × 8000 / ms gives bits per second, so 1,000,000 bytes in 1,000 ms is 8,000,000
            // bps. The loop stops early once the slope already reaches neededBps.
            if (warm && (bytes - slopeStartBytes) * 8000 / slopeMs >= neededBps) break
            if (bytes >= MAX_BYTES || elapsed >= MAX_MS) break
        }
        val elapsedMs = now() - start
        return when {
            elapsedMs < MAX_MS && bytes < ENOUGH_BYTES -> null
            slopeStartMs >= 0 && elapsedMs > slopeStartMs ->
                (bytes - slopeStartBytes) * 8000 / (elapsedMs - slopeStartMs)
            else -> bytes * 8000 / elapsedMs.coerceAtLeast(1L)
        }
    }
}
