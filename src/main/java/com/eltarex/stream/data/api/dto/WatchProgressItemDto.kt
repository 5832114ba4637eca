package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of watch progress (continue watching) or of the watched list. Only vod_item_id is
 * required; timestamps stay raw ISO-8601 text.
 */
@Serializable
data class WatchProgressItemDto(
    @SerialName("vod_item_id") val vodItemId: Long,
    @SerialName("position_ms") val positionMs: Long = 0L,
    @SerialName("duration_ms") val durationMs: Long = 0L,
    val percent: Int = 0,
    @SerialName("episode_index") val episodeIndex: Int? = null,
    @SerialName("episode_total") val episodeTotal: Int? = null,
    val title: String? = null,
    val overview: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    @SerialName("tmdb_logo_url") val tmdbLogoUrl: String? = null,
    val section: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    @SerialName("last_watched_at") val lastWatchedAt: String? = null,
) {
    /** Builds a row from local data, whose names follow the Movie entity. */
    constructor(
        vodItemId: Long,
        positionMs: Long,
        durationMs: Long,
        percent: Int,
        name: String?,
        posterUri: String?,
        backdropUri: String?,
        description: String?,
        episodeIndex: Int? = null,
        updatedAt: String? = null,
        completedAt: String? = null,
    ) : this(
        vodItemId = vodItemId,
        positionMs = positionMs,
        durationMs = durationMs,
        percent = percent,
        episodeIndex = episodeIndex,
        title = name,
        overview = description,
        posterUrl = posterUri,
        backdropUrl = backdropUri,
        updatedAt = updatedAt,
        completedAt = completedAt,
    )
}
