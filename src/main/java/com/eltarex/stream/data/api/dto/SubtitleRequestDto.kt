/*
 * Serializable request naming a movie, a subtitle language and an optional episode, with
 * snake_case JSON keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubtitleRequestDto(
    @SerialName("movie_id")
    val movieId: Long,
    val language: String,
    @SerialName("episode_index")
    val episodeIndex: Int? = null,
)
