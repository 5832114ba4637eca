/*
 * Decoded section payload: a title, recent cards, category rows and nested home sections.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent JSON keys decode as empty values.
 */
@Serializable
data class SectionResponseDto(
    val title: String = "",
    val recent: List<VodCardDto> = emptyList(),
    @SerialName("category_rows") val categoryRows: List<CategoryRowDto> = emptyList(),
    val sections: List<HomeSectionDto> = emptyList(),
)
