/*
 * Pairs a display label with a maximum height value.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal data class VideoQualityInfo(val label: String, val maxHeight: Int)
