/*
 * Holds one mood preset: display texts, search query, backdrop image and accent color.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.ui.graphics.Color

internal data class MoodPreset(
    val label: String,
    val subtitle: String,
    val query: String,
    val backdropUrl: String,
    val accent: Color
)
