/*
 * Local stand-in for the Eltarex Stream app's servers (its own backend, the Xtream IPTV panel and
 * the media hosts), for tests and local runs. This file: the media host (VOD and episode MP4s,
 * HLS, trailers, theme songs, the update APK and its mirror, placeholder images for every
 * /tmdb/... path), the device-activation page behind auth_url, and the test hooks under /__stub.
 * Media come from stubs/backend/media (made once with ffmpeg); Range requests get 206.
 */
package com.eltarex.stubs.backend

import kotlinx.serialization.json.JsonArray

private const val MP4 = "video/mp4"

internal fun BackendStub.registerMediaRoutes() {
    for (host in listOf("media", "mirror")) {
        route("GET", "$host/vod/{file}", Auth.NONE) { c -> vodFile(c, c.p("file").substringBefore('.')) }
        route("GET", "$host/vod/{id}/{file}", Auth.NONE) { c -> vodFile(c, c.p("id")) }
        route("GET", "$host/app-update.apk", Auth.NONE) { c ->
            ranged(c, mediaBytes("app-update.apk"), "application/vnd.android.package-archive").withHeader("Content-Disposition", "attachment; filename=\"eltarex-update.apk\"")
        }
    }
    route("GET", "media/hls/{id}/{file}", Auth.NONE) { c ->
        catalogue.vod(c.p("id").toLongOrNull() ?: 0) ?: notFound("Titolo")
        when (val f = c.p("file")) {
            "index.m3u8" -> Resp(200, mediaBytes("vod.m3u8"), "application/vnd.apple.mpegurl")
            "seg0.ts", "seg1.ts" -> ranged(c, mediaBytes(f), "video/mp2t")
            else -> notFound("Segmento")
        }
    }
    route("GET", "media/trailer/{file}", Auth.NONE) { c -> ranged(c, mediaBytes("sample.mp4"), MP4) }
    route("GET", "media/theme/{file}", Auth.NONE) { c -> ranged(c, mediaBytes("theme.m4a"), "audio/mp4") }
    route("GET", "tmdb/**", Auth.NONE) { c ->
        val name = c.segments.last().lowercase()
        when {
            name.endsWith(".svg") -> Resp.text(
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\" viewBox=\"0 0 120 40\"><rect width=\"120\" height=\"40\" rx=\"6\" fill=\"#1E5AA8\"/>" +
                    "<text x=\"60\" y=\"26\" font-size=\"14\" text-anchor=\"middle\" fill=\"#fff\">${name.substringBefore('.').take(10)}</text></svg>", "image/svg+xml")
            name.endsWith(".png") -> ranged(c, mediaBytes("logo.png"), "image/png")
            else -> ranged(c, mediaBytes("poster.jpg"), "image/jpeg")
        }
    }
}

private fun BackendStub.vodFile(c: Call, id: String): Resp {
    catalogue.vod(id.toLongOrNull() ?: 0) ?: notFound("Titolo")
    return ranged(c, mediaBytes("sample.mp4"), MP4)
}

private fun Resp.withHeader(k: String, v: String) = Resp(status, body, type, headers + (k to v), stream, length)

internal fun BackendStub.registerHookRoutes() {
    // auth_url of the device flow: a small page where a user approves the code with username and password.
    route("GET", "activate", Auth.NONE) { c ->
        val code = c.q("code").orEmpty().filter { it.isLetterOrDigit() || it == '-' }
        Resp.text("""<!doctype html><html><body><h1>Eltarex – attiva dispositivo</h1>
            |<form method="post" action="/activate"><input name="code" value="$code"><input name="username" placeholder="username">
            |<input name="password" type="password" placeholder="password"><button>Attiva</button></form></body></html>""".trimMargin(), "text/html")
    }
    route("POST", "activate", Auth.NONE) { c ->
        val form = parseQuery(c.rawBody.toString(Charsets.UTF_8))
        val acc = state.account(form["username"].orEmpty())?.takeIf { it.password == form["password"] }
            ?: return@route Resp.text("<p>Credenziali non valide</p>", "text/html", 401)
        val dc = state.deviceCodes[form["code"].orEmpty().uppercase()]?.takeIf { it.expiresAt >= now() }
            ?: return@route Resp.text("<p>Codice sconosciuto o scaduto</p>", "text/html", 404)
        dc.approvedBy = acc
        Resp.text("<p>Dispositivo attivato per ${acc.name}</p>", "text/html")
    }

    // Test hooks (no auth). The same are available as methods on BackendStub.
    route("POST", "__stub/device/{code}/approve", Auth.NONE) { c ->
        val dc = state.deviceCodes[c.p("code").uppercase()] ?: notFound("Codice")
        if (dc.expiresAt < now()) fail(410, "expired", "Codice scaduto")
        dc.approvedBy = state.account(c.q("user") ?: "demo") ?: notFound("Account")
        obj("ok" to true, "code" to dc.code, "user" to dc.approvedBy!!.username)
    }
    route("POST", "__stub/device/{code}/expire", Auth.NONE) { c ->
        val dc = state.deviceCodes[c.p("code").uppercase()] ?: notFound("Codice")
        dc.expiresAt = now() - 1
        obj("ok" to true)
    }
    route("GET", "__stub/device/pending", Auth.NONE) { _ ->
        obj("codes" to state.deviceCodes.values.filter { it.approvedBy == null && it.expiresAt >= now() }.map { it.code })
    }
    route("POST", "__stub/token", Auth.NONE) { c ->
        val acc = state.account(c.q("user") ?: "demo") ?: notFound("Account")
        obj("token" to state.login(acc).token)
    }
    route("POST", "__stub/reset", Auth.NONE) { _ -> reset(); obj("ok" to true) }
    route("GET", "__stub/monitoring", Auth.NONE) { _ -> JsonArray(monitoringEvents.toList()) }
    route("GET", "__stub/requests", Auth.NONE) { _ -> jv(requestLog.toList()) }
    route("GET", "__stub/health", Auth.NONE) { _ -> obj("ok" to true, "base_url" to baseUrl, "titles" to catalogue.vods.size) }
}
