package com.eltarex.stream.presentation.screens.search

import androidx.compose.ui.graphics.Color

/** Scorciatoia genere. */
data class GenreShortcut(
    val label: String, val query: String, val colors: List<Color>, val art: String,
)
