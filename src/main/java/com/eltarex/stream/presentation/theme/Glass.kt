package com.eltarex.stream.presentation.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette colori "Liquid Glass".
 */
object Glass {
    // ── Sfondi ──────────────────────────────────────────────────────────────
    val Background = Color(0x80101010)
    /**
     * The high byte is alpha: 0x80 ≈ 50%, 0x66 = 40%, 0xB0 ≈ 69%.
     */
    val BackgroundLight = Color(0x66202020)
    val BackgroundDark = Color(0xB0050505)

    // Per le card usiamo alpha neutri (niente rosso): lascia intravedere lo
    // sfondo.
    val BackgroundCard = Color(0x9914141A)

    // ── Bordi & separatori ──────────────────────────────────────────────────
    val BorderColor = Color(0x33FFFFFF)
    val BorderColorBold = Color(0x66FFFFFF)
    val Highlight = Color(0x1AFFFFFF)

    // ── Signature: Netflix Red ──────────────────────────────────────────────
    val NetflixRed = Color(0xFFE50914)
    val NetflixRedBright = Color(0xFFFF0A19)

    // ── Testo ───────────────────────────────────────────────────────────────
    val TextPrimary = Color(0xFFFFFFFF)
    /**
     * The text levels differ only in alpha: 0xCC = 80%, 0x99 = 60%, 0x66 = 40% white.
     */
    val TextSecondary = Color(0xCCFFFFFF)
    val TextTertiary = Color(0x99FFFFFF)
    val TextMuted = Color(0x66FFFFFF)
}
