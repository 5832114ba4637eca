package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/** Fila con una categoría y sus tarjetas de VOD. */
@Serializable
data class CategoryRowDto(
    val category: CategorySummaryDto,
    val items: List<VodCardDto> = emptyList(),
)
