package com.eltarex.stream.data.network

import okhttp3.Request

/**
 * Predicato condiviso per cachare SOLO le risposte GET di catalogo.
 *
 * Esclude esplicitamente gli endpoint di auth ed identità (`/me/`, `/auth/`), quelli
 * di versione app (`app-version`) e la lista e lo stato dei sottotitoli IA, che cambiano
 * mentre una richiesta è in coda (`/subtitles/list/`, `/subtitles/status/`).
 */
fun isCacheableCatalogGet(request: Request): Boolean {
    // Only GET is ever cached. Matching is by substring of the still-encoded path, so
    // "app-version" anywhere in it excludes the request.
    if (request.method != "GET") return false
    val path = request.url.encodedPath
    return "/me/" !in path && "/auth/" !in path && "app-version" !in path &&
        "/subtitles/list/" !in path && "/subtitles/status/" !in path
}
