package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One opened title in the view history. available is false when the title has left the catalogue.
 */
@Serializable
data class ViewHistoryItemDto(
    @SerialName("vod_item_id") val vodItemId: Long,
    val title: String? = null,
    @SerialName("tmdb_type") val tmdbType: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val available: Boolean = true,
    @SerialName("viewed_at") val viewedAt: String? = null,
)
