/*
 * Decodes one JSON time span from snake_case keys; any absent key takes its default, so an omitted
 * end_ms stays null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkipSegmentDto(
    @SerialName("start_ms") val startMs: Long = 0L,
    @SerialName("end_ms") val endMs: Long? = null,
    val src: String = ""
)
