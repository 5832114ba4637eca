package com.eltarex.stream.presentation.screens.videoPlayer.components

/** A timed EPG programme block on the grid. */
data class GridProgram(val title: String, val startMs: Long, val endMs: Long, val description: String)
