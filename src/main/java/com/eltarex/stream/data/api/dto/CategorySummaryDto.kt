/*
 * Serializable category summary with an id, a name, and an optional slug that defaults to null
 * when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategorySummaryDto(
    val id: Long,
    val name: String,
    val slug: String? = null,
)
