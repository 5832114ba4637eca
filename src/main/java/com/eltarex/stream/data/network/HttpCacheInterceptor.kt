/*
 * Marks 200 responses to requests that pass isCacheableCatalogGet as publicly cacheable for
 * maxAgeSeconds, so OkHttp's HTTP cache can reuse them; every other response is returned
 * untouched.
 */
package com.eltarex.stream.data.network

import okhttp3.Interceptor
import okhttp3.Response

class HttpCacheInterceptor(
    private val maxAgeSeconds: Int = 15,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // The status must be exactly 200, so a 304 or a 500 keeps the server's own cache headers.
        val shouldCache = response.code == 200 && isCacheableCatalogGet(request)
        return if (shouldCache) {
            response.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Expires")
                .header("Cache-Control", "public, max-age=$maxAgeSeconds")
                // Answers differ per account and profile: a cached one serves only the same session.
                .header("Vary", "Authorization, X-Profile-Id, X-Allow-Adult")
                .build()
        } else {
            response
        }
    }
}
