package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.ui.graphics.Color

/**
 * SportGO design tokens.
 */
object SportGo {
    // Accent (teal)
    val Accent     = Color(0xFF19C3B2)
    /**
     * Every token is packed ARGB with alpha FF, so all are fully opaque.
     */
    val AccentDark = Color(0xFF12B9A7)
    val Ink        = Color(0xFF05221D)
    val Live       = Color(0xFFFF3B47)
    val Gold       = Color(0xFFFFCF5C)

    val CardTop    = Color(0xFF111722)
    val CardBottom = Color(0xFF0D131C)
    val Line       = Color(0xFF1A2230)

    val TextHi  = Color(0xFFEEF2F8)
    val TextSub = Color(0xFFA7B2C3)
    val Faint   = Color(0xFF5A6472)
}
