/*
 * Describes one selectable text track, addressed by its group and track index.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

data class TextTrackInfo(
    val groupIndex: Int,
    val trackIndex: Int,
    val language: String,
    val label: String,
    val selected: Boolean,
)
