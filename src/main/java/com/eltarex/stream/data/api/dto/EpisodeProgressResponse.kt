/*
 * Holds nested string-keyed Float maps plus a last_watched Long map; absent fields decode as empty
 * maps.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodeProgressResponse(
    val data: Map<String, Map<String, Float>> = emptyMap(),
    @SerialName("last_watched")
    val lastWatched: Map<String, Long> = emptyMap()
)
