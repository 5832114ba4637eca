package com.eltarex.stream.data.network

import okhttp3.Request

/**
 * Predicato condiviso per cachare SOLO le risposte GET di catalogo.
 *
 * Esclude esplicitamente gli endpoint di auth ed identità (`/me/`, `/auth/`) e quelli
 * di versione app (`app-version`).
 */
fun isCacheableCatalogGet(request: Request): Boolean {
    // Only GET is ever cached. Matching is by substring of the still-encoded path, so
    // "app-version" anywhere in it excludes the request.
    if (request.method != "GET") return false
    val path = request.url.encodedPath
    return "/me/" !in path && "/auth/" !in path && "app-version" !in path
}
