/*
 * Holds a team's profile, trophies, roster and news as one serializable payload, where any absent
 * field decodes to its default.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Lists default to empty rather than null, so callers can iterate them without null checks.
 */
@Serializable
data class TeamHubDto(
    val id: String? = null,
    val name: String? = null,
    val badge: String? = null,
    val founded: String? = null,
    val stadium: String? = null,
    val location: String? = null,
    val description: String? = null,
    val trophies: List<TeamTrophyDto> = emptyList(),
    val roster: List<TeamPlayerDto> = emptyList(),
    val news: List<TeamNewsDto> = emptyList(),
)
