package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A news item of a team hub. published_at is raw text (RFC 1123 or ISO-8601); it may be absent.
 */
@Serializable
data class TeamNewsDto(
    val title: String = "",
    val source: String? = null,
    @SerialName("published_at") val publishedAt: String? = null,
    val url: String? = null,
)
