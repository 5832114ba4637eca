package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * TMDB metadata of one episode, matched to a stream by its number. runtime is in minutes and
 * vote_average on TMDB's 0–10 scale.
 */
@Serializable
data class TmdbEpisodeDto(
    val number: Int? = null,
    val name: String? = null,
    val overview: String? = null,
    @SerialName("still_url") val stillUrl: String? = null,
    val runtime: Int? = null,
    @SerialName("air_date") val airDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
)
