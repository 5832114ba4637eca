/*
 * Holds the SportGO palette as fully opaque ARGB Compose colors in one object, so screens read
 * shared values such as SportGo.accent instead of repeating hex literals.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.ui.graphics.Color

/**
 * SportGO design tokens.
 */
object SportGo {
    // Accent (teal)
    val accent     = Color(0xFF19C3B2)
    val accentDark = Color(0xFF12B9A7)
    val ink        = Color(0xFF05221D)
    val live       = Color(0xFFFF3B47)
    val gold       = Color(0xFFFFCF5C)

    val cardTop    = Color(0xFF111722)
    val cardBottom = Color(0xFF0D131C)
    val line       = Color(0xFF1A2230)

    val textHi  = Color(0xFFEEF2F8)
    val textSub = Color(0xFFA7B2C3)
    val faint   = Color(0xFF5A6472)
}
