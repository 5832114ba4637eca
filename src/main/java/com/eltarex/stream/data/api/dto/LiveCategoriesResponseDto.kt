/*
 * Serializable wrapper for live categories, where a missing data field decodes as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LiveCategoriesResponseDto(
    val data: List<LiveCategoryDto> = emptyList()
)
