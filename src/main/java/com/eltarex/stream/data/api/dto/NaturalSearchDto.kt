/*
 * Models a search response; absent fields decode as null or an empty hit list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NaturalSearchDto(
    val query: String? = null,
    val data: List<NaturalHitDto> = emptyList(),
    val error: String? = null
)
