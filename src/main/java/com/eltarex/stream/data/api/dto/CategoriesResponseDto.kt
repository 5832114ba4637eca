/*
 * Decodes a categories response in which every field is optional: a missing data or sections list
 * becomes an empty list, and a missing layout becomes null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoriesResponseDto(
    val data: List<CategoryDto>            = emptyList(),
    val sections: List<HomeSectionDto>     = emptyList(),
    val layout: BrowseLayoutDto?           = null,
)
