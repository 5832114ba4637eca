/*
 * Holds one sports event as decoded by kotlinx.serialization, with the SerialName annotations
 * mapping snake_case JSON keys onto the Kotlin properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so a payload without it fails to decode, while any other absent key
 * falls back to null, "upcoming", an empty list or false. A key sent as JSON null for the
 * non-nullable status, alt_stream_ids or big_match counts as present, not absent.
 */
@Serializable
data class DaznEventDto(
    val id: String,
    val source: String? = null,
    val competition: String? = null,
    @SerialName("competition_logo") val competitionLogo: String? = null,
    val title: String? = null,
    @SerialName("home_team") val homeTeam: DaznTeamDto? = null,
    @SerialName("away_team") val awayTeam: DaznTeamDto? = null,
    @SerialName("start_at") val startAt: String? = null,
    @SerialName("start_at_local") val startAtLocal: String? = null,
    val status: String = "upcoming",
    val minute: Int? = null,
    @SerialName("home_score") val homeScore: Int? = null,
    @SerialName("away_score") val awayScore: Int? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val venue: String? = null,
    val round: Int? = null,
    @SerialName("stream_id") val streamId: Long? = null,
    @SerialName("alt_stream_ids") val altStreamIds: List<Long> = emptyList(),
    @SerialName("channel_name") val channelName: String? = null,
    @SerialName("channel_logo") val channelLogo: String? = null,
    @SerialName("big_match") val bigMatch: Boolean = false,
)
