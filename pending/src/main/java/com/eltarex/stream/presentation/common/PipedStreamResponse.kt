/*
 * Serializable stream payload with optional title and HLS value, and video streams defaulting
 * empty.
 */
package com.eltarex.stream.presentation.common

import kotlinx.serialization.Serializable

@Serializable
private data class PipedStreamResponse(
    val title: String? = null,
    val videoStreams: List<PipedVideoStream> = emptyList(),
    val hls: String? = null,
)
