/*
 * Serializable payload pairing a movie id with a language string; decoding requires both fields.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AutoSyncRequestDto(
    val movieId: Long,
    val lang: String
)
