/*
 * Holds a serializable response with a millisecond offset, a cached flag, optional first-timestamp
 * values in milliseconds and an optional error.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing JSON key decodes to zero, false or null instead of
 * failing.
 */
@Serializable
data class AutoSyncResponseDto(
    @SerialName("offset_ms")      val offsetMs: Int     = 0,
    val cached:                    Boolean              = false,
    @SerialName("audio_first_ms") val audioFirstMs: Int? = null,
    @SerialName("vtt_first_ms")   val vttFirstMs: Int?   = null,
    val error:                     String?              = null,
)
