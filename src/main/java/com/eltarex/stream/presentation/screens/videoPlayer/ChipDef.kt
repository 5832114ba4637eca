package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Top-level private, so file-only; accent is false unless passed.
 */
private data class ChipDef(
    val label: String,
    val icon: ImageVector,
    val accent: Boolean = false
)
