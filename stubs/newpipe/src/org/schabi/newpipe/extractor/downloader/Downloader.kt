// Stand-in for NewPipeExtractor (package org.schabi.newpipe.extractor), which no registry
// serves. Written from the app's call sites, not from the library's source: only what the app
// uses. It holds what it is given and contacts nothing.
package org.schabi.newpipe.extractor.downloader

import java.io.IOException

/** Performs the HTTP requests extraction needs; the app supplies an OkHttp-based one. */
abstract class Downloader {
    /** Sends [request] and returns the reply. */
    @Throws(IOException::class)
    abstract fun execute(request: Request): Response
}

/** An HTTP request: method, URL, headers (name to values) and an optional body. */
class Request(
    val httpMethod: String,
    val url: String,
    val headers: Map<String, List<String>> = emptyMap(),
    val dataToSend: ByteArray? = null,
)

/** An HTTP reply: status, headers, body text and the URL reached after redirects. */
class Response(
    val responseCode: Int,
    val responseMessage: String,
    val responseHeaders: Map<String, List<String>>,
    val responseBody: String,
    val latestUrl: String,
)
