/*
 * Three resize choices, declared in the order FIT, ZOOM, FILL.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal enum class ResizeMode {
    FIT,
    ZOOM,
    FILL
}
