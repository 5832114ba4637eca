/*
 * Holds a detail record decoded by kotlinx.serialization, with snake_case JSON keys mapped to
 * camelCase properties through SerialName.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, tmdb_id and tmdb_type must be present in the JSON. Any other missing key falls back to
 * its default, so an absent request becomes a RequestStatusDto built from its own defaults.
 */
@Serializable
data class TmdbDetailDto(
    val id: String,
    @SerialName("tmdb_id") val tmdbId: Long,
    @SerialName("tmdb_type") val tmdbType: String,
    val title: String = "",
    @SerialName("original_title") val originalTitle: String = "",
    val overview: String = "",
    val year: String? = null,
    val rating: Double? = null,
    val runtime: Int? = null,
    val seasons: Int? = null,
    val genres: List<String> = emptyList(),
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val cast: List<TmdbCastDto> = emptyList(),
    @SerialName("season_list") val seasonList: List<TmdbSeasonDto> = emptyList(),
    val request: RequestStatusDto = RequestStatusDto(),
)
