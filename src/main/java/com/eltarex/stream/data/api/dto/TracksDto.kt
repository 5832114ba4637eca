/*
 * Serializable audio and subs string lists; each defaults to empty when absent from input.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TracksDto(
    val audio: List<String> = emptyList(),
    val subs: List<String> = emptyList(),
)
