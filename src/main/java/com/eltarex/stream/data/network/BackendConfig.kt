package com.eltarex.stream.data.network

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The backend base URL (scheme, host, port): the JVM system property `eltarex.backend.url`
 * (e.g. `http://127.0.0.1:8089/`), else the app's own host. With the property set, its host
 * replaces the built-in host lists ([HostFallbackInterceptor.HOSTS], the monitored media hosts)
 * and the DNS-over-HTTPS providers ([CustomDns]).
 */
object BackendConfig {
    private const val DEFAULT_URL = "https://backend.primary.example/"

    /** Read on each use, so a run or test can set the property before the first request. */
    val baseUrl: String
        get() = System.getProperty("eltarex.backend.url")?.trim()?.takeIf { it.isNotEmpty() }
            ?.let { if (it.endsWith("/")) it else "$it/" } ?: DEFAULT_URL

    /** The configured host, or null when the app's own hosts are in use. */
    val hostOverride: String?
        get() = baseUrl.takeIf { it != DEFAULT_URL }?.toHttpUrl()?.host

    /** [baseUrl] on another host, keeping its scheme and port, e.g. `https://<host>/`. */
    fun urlFor(host: String): String = baseUrl.toHttpUrl().newBuilder().host(host).build().toString()
}
