/*
 * Serializable trophy record with a title and an optional count kept as text.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TeamTrophyDto(
    val count: String? = null,
    val title: String = ""
)
