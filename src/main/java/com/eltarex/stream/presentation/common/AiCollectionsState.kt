package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.api.dto.CollectionDto

/**
 * Stato UI per le collezioni AI.
 */
data class AiCollectionsState(
    val loading: Boolean = false,
    val collections: List<CollectionDto> = emptyList(),
    val error: String? = null,
)
