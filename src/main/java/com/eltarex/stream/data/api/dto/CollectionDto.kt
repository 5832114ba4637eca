/*
 * Holds a decoded collection in which only slug and name are required; missing fields take their
 * defaults.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key generated_at maps to generatedAt, and a missing items field decodes as an empty
 * list.
 */
@Serializable
data class CollectionDto(
    val slug: String,
    val name: String,
    val description: String? = null,
    @SerialName("generated_at") val generatedAt: String? = null,
    val items: List<CollectionItemDto> = emptyList(),
)
