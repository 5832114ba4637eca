package com.eltarex.stream.presentation.screens.videoPlayer.components

/**
 * Segment à passer actif : son type et ses bornes [startMs]/[endMs] en millisecondes.
 */
data class ActiveSkip(val kind: SkipKind, val startMs: Long, val endMs: Long)
