package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * A response without a data key decodes to an empty history.
 */
@Serializable
data class ViewHistoryListDto(
    val data: List<ViewHistoryItemDto> = emptyList(),
)
