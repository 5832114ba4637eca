package com.eltarex.stream.presentation.screens.videoPlayer.components

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * Verifica se un link è davvero riproducibile prima di aprirlo nel player.
 *
 * Guardie anti-falso-allarme:
 *  - errori di rete e 429: UNKNOWN (lascia riprovare, non prende decisioni a caso).
 *  - esito incerto: si chiede al backend prima di bocciare il link.
 */
object LinkProbe {

    /**
     * [backendReachable] viene invocato **solo** se il controllo diretto non è decisivo
     * (UNKNOWN). True = backend vivo ⇒ il link è considerato morto.
     */
    suspend fun check(
        client: OkHttpClient,
        url: String,
        backendReachable: suspend () -> Boolean?,
    ): LinkHealth {
        // Budget complessivo per l'intera chiamata, oltre ai timeout per singola lettura di OkHttp.
        val bounded = client.newBuilder()
            .callTimeout(PROBE_BUDGET_SECONDS, TimeUnit.SECONDS)
            .build()

        // execute() blocks, which is why this runs on the IO dispatcher.
        val direct = withContext(Dispatchers.IO) { read(bounded, url, depth = 0) }
        // ALIVE e BROKEN sono risposte definitive; solo UNKNOWN merita un secondo test.
        if (direct != LinkHealth.UNKNOWN) return direct

        // A null result, from the timeout or from the callback itself, counts like false, so the
        // link stays UNKNOWN rather than BROKEN.
        val backend = withTimeoutOrNull(BACKEND_BUDGET_MS) { backendReachable() }
        return if (backend == true) LinkHealth.BROKEN else LinkHealth.UNKNOWN
    }

    private fun read(client: OkHttpClient, url: String, depth: Int): LinkHealth {
        val response = try {
            client.newCall(
                Request.Builder()
                    .url(url)
                    .header("User-Agent", "Mozilla/5.0 (Linux; Android TV) EltarexStream/1.0 ExoPlayer")
                    .header("Referer", "https://ddlstreamitaly.cc/")
                    .header("Range", "bytes=0-${FRAME_BYTES - 1}") // ci serve solo l'inizio del contenuto
                    .build(),
            ).execute()
        } catch (e: IOException) {
            return LinkHealth.UNKNOWN // rete non raggiungibile: non è una bocciatura
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws this for a URL that cannot be parsed as http or https.
            return LinkHealth.BROKEN // URL malformato → non riproducibile per certo
        }

        try {
            response.use { r ->
                if (r.code == 429) return LinkHealth.UNKNOWN // rate limit ≠ link morto
                // 206 è la risposta attesa a un Range; un link morto torna 404/410/5xx.
                if (r.code >= 400 && r.code != 416) return LinkHealth.BROKEN
                // Se arriva HTML (pagina d'errore del provider), per noi non è un video.
                val type = r.header("Content-Type").orEmpty()
                if (type.contains("text/html", ignoreCase = true)) return LinkHealth.BROKEN

                val head = r.peekBody(FRAME_BYTES.toLong()).bytes()
                val body = String(head, Charsets.UTF_8)
                if (head.isEmpty()) return LinkHealth.BROKEN
                // Relative entries resolve against the final request URL, so they follow any
                // redirect.
                if (body.startsWith("#EXTM3U")) return playlist(client, r.request.url.toString(), body, depth)

                // Un URL .m3u8 che non restituisce una playlist non è riproducibile.
                return if (url.contains(".m3u8")) LinkHealth.BROKEN else LinkHealth.ALIVE
            }
        } catch (e: IOException) {
            return LinkHealth.UNKNOWN
        } catch (e: IllegalArgumentException) {
            return LinkHealth.BROKEN
        }
    }

    private fun playlist(client: OkHttpClient, base: String, text: String, depth: Int): LinkHealth {
        // Depth 0 is the link itself, and only the first entry of a top-level playlist is fetched.
        // A check therefore makes at most two requests, and a nested playlist counts as alive.
        if (depth >= 1) return LinkHealth.ALIVE // non si scende oltre il primo livello
        val first = text.lineSequence()
            .map(String::trim)
            .firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
            ?: return LinkHealth.BROKEN   // playlist senza varianti né segmenti
        val next = runCatching { URI(base).resolve(first).toString() }.getOrNull()
            ?: return LinkHealth.ALIVE // URI non risolvibile: nel dubbio il link resta valido
        return read(client, next, depth + 1)
    }

    /**
     * The call timeout applies to each request separately, so one check can take two budgets plus
     * the backend wait.
     */
    private const val PROBE_BUDGET_SECONDS = 12L
    private const val BACKEND_BUDGET_MS = 5_000L
    /**
     * The Range header asks for bytes 0-65535, and peekBody reads no more than this without
     * consuming the body.
     */
    private const val FRAME_BYTES = 65_536
}
