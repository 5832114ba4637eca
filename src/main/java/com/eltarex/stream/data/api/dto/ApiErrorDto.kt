package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * All fields default to null, so a partial error body still decodes.
 */
@Serializable
data class ApiErrorDto(
    val message: String? = null,
    val error: String? = null,
    val status: String? = null
)

// Lenient decoder for error bodies; unknown keys are ignored.
private val errorJson: Json by lazy {
    Json { ignoreUnknownKeys = true; isLenient = true }
}

/**
 * Parses the HTTP error body into an [ApiErrorDto].
 * Returns `null` when the body is missing, blank, or cannot be decoded.
 */
fun HttpException.toApiError(): ApiErrorDto? =
    runCatching {
        // The error body is read through peek(), so later calls on the same exception read it again.
        val raw = response()?.errorBody()?.source()?.peek()?.readUtf8()?.takeIf { it.isNotBlank() }
        // Malformed JSON throws here, and runCatching turns that into null.
        raw?.let { errorJson.decodeFromString(ApiErrorDto.serializer(), it) }
    }.getOrNull()

/**
 * True when a `403` carries the `{"error": "subscription_required"}` marker.
 */
fun HttpException.isSubscriptionRequired(): Boolean =
    code() == 403 && toApiError()?.error == "subscription_required"
