/*
 * Holds a category with its card items and optional paging data, decoded by kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * If items are absent they decode as an empty list, and absent pagination decodes as null.
 */
@Serializable
data class CategoryDetailResponseDto(
    val category: CategorySummaryDto,
    val items: List<VodCardDto> = emptyList(),
    val pagination: PaginationDto? = null,
)
