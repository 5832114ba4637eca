package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal to the player screen; accent is false unless passed.
 */
internal data class ChipDef(
    val label: String,
    val icon: ImageVector,
    val accent: Boolean = false
)
