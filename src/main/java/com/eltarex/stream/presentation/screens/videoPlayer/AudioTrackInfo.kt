package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Top-level private, so visible only inside this file.
 */
private data class AudioTrackInfo(
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String,
    val label: String,
    val channelLabel: String,
    val selected: Boolean
)
