package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Internal, shared by the player listener and the audio overlay.
 */
internal data class AudioTrackInfo(
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String,
    val label: String,
    val channelLabel: String,
    val selected: Boolean
)
