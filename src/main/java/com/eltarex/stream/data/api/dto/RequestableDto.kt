package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A TMDB title that is not in the catalogue and can be requested. tmdb_type is "movie" or "tv".
 */
@Serializable
data class RequestableDto(
    @SerialName("tmdb_type") val tmdbType: String = "movie",
    @SerialName("tmdb_id") val tmdbId: Long,
    val title: String = "",
    val overview: String = "",
    val year: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
)
