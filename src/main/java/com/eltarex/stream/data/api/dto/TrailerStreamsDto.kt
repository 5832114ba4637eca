/*
 * Describes a trailer's stream URLs and format details, read from snake_case serialized keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only video_url is required; missing optional fields become null, and a missing merged becomes
 * false.
 */
@Serializable
data class TrailerStreamsDto(
    @SerialName("video_url") val videoUrl: String,
    @SerialName("audio_url") val audioUrl: String? = null,
    @SerialName("video_resolution") val videoResolution: String? = null,
    @SerialName("audio_bitrate") val audioBitrate: Float? = null,
    val merged: Boolean = false,
)
