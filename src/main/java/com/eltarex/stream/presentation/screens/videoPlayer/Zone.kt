/*
 * Seven zones, grouped by name prefix into top, center, bottom and live format.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal enum class Zone { TOP_CLOSE, CENTER_BACK10, CENTER_PLAY, CENTER_FWD10, BOTTOM_PROGRESS, BOTTOM_CHIPS, LIVE_FORMAT }
