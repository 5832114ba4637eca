package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One hit of a natural-language search; reason says why it matches.
 */
@Serializable
data class NaturalHitDto(
    val id: Long,
    val title: String = "",
    @SerialName("tmdb_type") val tmdbType: String? = null,
    val year: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val reason: String? = null,
)
