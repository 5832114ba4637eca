/*
 * Measures download throughput by streaming a sized payload from the preferred backend host and
 * timing it, then turning bytes and elapsed time into megabits per second and MiB per second.
 */
package com.eltarex.stream.data.network

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class SpeedTester @Inject constructor(
    @BackendClient private val client: OkHttpClient,
) {
    fun runTest(sizeMb: Int = 5): SpeedTestResult {
        // The requested size is clamped to 1..50, so 0 becomes 1 and 80 becomes 50.
        val safeMb = sizeMb.coerceIn(1, 50)
        // Falls back to the first listed host when no preferred host has been recorded yet.
        val activeHost = HostFallbackInterceptor.preferred ?: HostFallbackInterceptor.HOSTS.first()
        val request = Request.Builder()
            .url("${BackendConfig.urlFor(activeHost)}api/system/speed-test?size_mb=$safeMb")
            .header("Accept", "application/octet-stream")
            .build()
        // Timing starts before the call, so connection setup and response headers count toward the
        // elapsed time.
        val start = System.nanoTime()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("Empty body")
            var total = 0L
            val buffer = ByteArray(64 * 1024)
            body.byteStream().use { stream ->
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) break
                    total += read
                }
            }
            val elapsedMs = (System.nanoTime() - start) / 1_000_000L
            val seconds = elapsedMs / 1_000.0
            // Fast responses can round elapsedMs down to 0, which would otherwise divide by zero.
            val bytesPerSec = if (seconds > 0.0) total / seconds else 0.0
            // If 5,242,880 bytes arrive in 2000 ms, that is 2,621,440 B/s, about 20.97 Mbps or 2.5
            // MiB/s.
            val mbps = (bytesPerSec * 8) / 1_000_000.0
            val mbytesPerSec = bytesPerSec / (1024 * 1024)
            return SpeedTestResult(
                sizeMb = safeMb,
                elapsedMs = elapsedMs,
                bytesDownloaded = total,
                mbps = mbps,
                mbytesPerSec = mbytesPerSec,
            )
        }
    }
}
