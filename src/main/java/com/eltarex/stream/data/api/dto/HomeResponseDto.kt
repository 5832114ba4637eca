/*
 * Decodes a JSON payload of card lists, category rows and sections with kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every list defaults to empty, so a missing key decodes as an empty list instead of failing.
 */
@Serializable
data class HomeResponseDto(
    val featured: List<VodCardDto> = emptyList(),
    val trending: List<VodCardDto> = emptyList(),
    val recent: List<VodCardDto> = emptyList(),
    @SerialName("rows_by_category")
    val rowsByCategory: List<CategoryRowDto> = emptyList(),
    val sections: List<HomeSectionDto> = emptyList(),
)
