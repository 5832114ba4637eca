package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A live category from `get_live_categories`. Xtream sends the id as a string; a missing name
 * decodes as empty.
 */
@Serializable
data class LiveCategoryDto(
    @SerialName("category_id") val categoryId: String,
    @SerialName("category_name") val categoryName: String = "",
)
