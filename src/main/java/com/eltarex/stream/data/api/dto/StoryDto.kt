/*
 * Holds decoded story data; every field has a default, so absent JSON keys give status "none",
 * zero counts and empty lists.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoryDto(
    val status: String = "none",
    val levels: List<Int> = emptyList(),
    @SerialName("episodes_count") val episodesCount: Int = 0,
    @SerialName("series_story_total") val seriesStoryTotal: Int = 0,
    val seasons: List<StorySeasonDto> = emptyList()
)
