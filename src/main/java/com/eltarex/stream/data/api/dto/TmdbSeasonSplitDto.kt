/*
 * Serializable season entry holding a season number, its episode count and an optional name,
 * defaulting to zero or null when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TmdbSeasonSplitDto(
        val season: Int = 0,
        val episodes: Int = 0,
        val name: String? = null
)
