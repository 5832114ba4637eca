/*
 * Holds one category decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * camelCase properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name are required; absent counts default to 0, and the other absent fields default
 * to null.
 */
@Serializable
data class CategoryDto(
    val id: Long,
    @SerialName("videobox_id") val videoboxId: Long? = null,
    val name: String,
    val slug: String? = null,
    @SerialName("items_count") val itemsCount: Int = 0,
    @SerialName("movies_count") val moviesCount: Int = 0,
    @SerialName("series_count") val seriesCount: Int = 0,
    @SerialName("sample_backdrop_url") val sampleBackdropUrl: String? = null,
    @SerialName("sample_poster_url") val samplePosterUrl: String? = null,
)
