/*
 * Decodes a page of VOD cards; if data is absent it becomes an empty list, and if pagination is
 * absent it becomes null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class VodListResponseDto(
    val data: List<VodCardDto> = emptyList(),
    val pagination: PaginationDto? = null,
)
