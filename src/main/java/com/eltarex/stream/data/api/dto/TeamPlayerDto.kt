package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * A player of a team roster. number stays text, since squads use values such as "10" or "".
 */
@Serializable
data class TeamPlayerDto(
    val name: String = "",
    val number: String? = null,
    val position: String? = null,
    val photo: String? = null,
)
