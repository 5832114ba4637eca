package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * A response without a data key decodes to no collections.
 */
@Serializable
data class CollectionsListDto(
    val data: List<CollectionDto> = emptyList(),
)
