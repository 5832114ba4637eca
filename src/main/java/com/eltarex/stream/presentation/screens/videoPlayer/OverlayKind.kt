/*
 * Enumerates eight overlay kinds; declaration order sets each ordinal.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal enum class OverlayKind {
    SPEED,
    SUBS,
    EPISODES,
    AUDIO,
    QUALITY,
    LIVE_ZAPPER,
    DAZN_ZAPPER,
    EPG_GRID
}
