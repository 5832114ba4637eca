package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Host lists grouped by bucket: `backend`, `media` and `storage`.
 */
@Serializable
data class HostsBucketsDto(
    val backend: List<String> = emptyList(),
    val media: List<String> = emptyList(),
    val storage: List<String> = emptyList(),
)
