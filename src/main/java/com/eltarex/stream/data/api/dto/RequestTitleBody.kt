/*
 * Serializable request body naming a title by type and TMDB id, with optional title and season.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id travels under the JSON key tmdb_id.
 */
@Serializable
data class RequestTitleBody(
    val type: String,
    @SerialName("tmdb_id") val tmdbId: Long,
    val title: String = "",
    val season: Int? = null,
)
