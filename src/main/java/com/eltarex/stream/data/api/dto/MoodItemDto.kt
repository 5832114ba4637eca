package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A title recommended for a mood; reason is filled in later by mood-explain.
 */
@Serializable
data class MoodItemDto(
    val id: Long,
    val title: String = "",
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val reason: String? = null,
)
