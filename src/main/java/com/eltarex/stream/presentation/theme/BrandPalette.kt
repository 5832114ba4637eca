package com.eltarex.stream.presentation.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Palette di sfondi "cinematografici" derivati dal colore di marca e dalla tonalità del logo.
 *
 * La tonalità determina la "temperatura" dello sfondo:
 *  - logo BIANCO → sfondo **scuro** con un'eco del colore di marca
 *  - logo NERO → sfondo chiaro
 *  - logo MIXED → palette neutra
 */
object BrandPalette {

    /**
     * Tonalità del logo per ogni provider.
     * Provider non censiti → LIGHT (la maggior parte dei marchi noti).
     */
    fun tone(slug: String): BrandLogoTone = toneMap[slug] ?: BrandLogoTone.LIGHT

    /**
     * Lookup is an exact, case-sensitive match on the slug, so every alias needs its own entry, as
     * with "prime"/"prime-video" and "hbo"/"hbo-max"/"max". Slugs absent here fall back to LIGHT
     * in tone().
     */
    private val toneMap: Map<String, BrandLogoTone> = mapOf(
        // LIGHT — logo bianco/chiaro, sfondo scuro personalizzato
        "netflix"           to BrandLogoTone.LIGHT,
        "disney-plus"       to BrandLogoTone.LIGHT,
        "prime"             to BrandLogoTone.LIGHT,
        "prime-video"       to BrandLogoTone.LIGHT,
        "paramount-plus"    to BrandLogoTone.LIGHT,
        "peacock"           to BrandLogoTone.LIGHT,
        "hulu"              to BrandLogoTone.LIGHT,
        "discovery-plus"    to BrandLogoTone.LIGHT,
        "rai"               to BrandLogoTone.LIGHT,
        "mediaset"          to BrandLogoTone.LIGHT,
        "crunchyroll"       to BrandLogoTone.LIGHT,
        "starz"             to BrandLogoTone.LIGHT,
        "apple-tv"          to BrandLogoTone.LIGHT,
        "hbo"               to BrandLogoTone.LIGHT,
        "hbo-max"           to BrandLogoTone.LIGHT,
        "max"               to BrandLogoTone.LIGHT,
        "showtime"          to BrandLogoTone.LIGHT,
        "sky-italia"        to BrandLogoTone.LIGHT,
        "sky-atlantic"      to BrandLogoTone.LIGHT,
        "universal"         to BrandLogoTone.LIGHT,
        "fox"               to BrandLogoTone.LIGHT,

        // MIXED — logo multicolore
        "mubi"              to BrandLogoTone.MIXED,
    )

    /**
     * Sfondo cinematografico derivato dal colore di marca + tonalità del logo.
     *
     * LIGHT → eco soffusa del colore di marca che sfuma in grigi quasi neri.
     * DARK  → sfondo chiaro, dal grigio-bianco al grigio medio.
     * MIXED → sfondo neutro in grigi scuri.
     *
     * Restituisce un [Brush] diagonale pronto all'uso come `background`.
     */
    fun backgroundGradient(slug: String, brandColor: Color): Brush {
        // Only the LIGHT branch uses brandColor; DARK and MIXED return the same gradient for every
        // provider.
        return when (tone(slug)) {
            // The gradient runs from pixel offset (0,0) to (1200,700). With the default clamp tile
            // mode, anything past the end is filled flat with the last colour. The first stop is
            // only 18% opaque, so whatever lies beneath shows through at the top-left.
            BrandLogoTone.LIGHT -> Brush.linearGradient(
                listOf(
                    brandColor.copy(alpha = 0.18f),  // eco di marca soffuso
                    Color(0xFF1A1A1A),
                    Color(0xFF0D0D0D),
                    Color(0xFF0A0A0A),
                ),
                start = Offset(0f, 0f),
                end = Offset(1200f, 700f),
            )
            BrandLogoTone.DARK -> Brush.linearGradient(
                listOf(
                    Color(0xFFF2F2F2),
                    Color(0xFFE0E0E0),
                    Color(0xFFC8C8C8),
                    Color(0xFFB0B0B0),
                ),
                start = Offset(0f, 0f),
                end = Offset(1200f, 700f),
            )
            BrandLogoTone.MIXED -> Brush.linearGradient(
                listOf(
                    Color(0xFF3A3A3A),
                    Color(0xFF2A2A2A),
                    Color(0xFF1F1F1F),
                    Color(0xFF181818),
                ),
                start = Offset(0f, 0f),
                end = Offset(1200f, 700f),
            )
        }
    }

    /**
     * Colore di card/badge adatto alla tonalità del logo: leggermente scurito/chiaro
     * rispetto al container neutro, così card e bollini stanno bene sopra lo sfondo.
     */
    fun containerColor(slug: String): Color = when (tone(slug)) {
        // These when expressions have no else branch, so adding a BrandLogoTone constant will not
        // compile until every mapping handles it.
        BrandLogoTone.LIGHT -> Color(0xFF111111)   // card grigio molto scuro
        BrandLogoTone.DARK  -> Color(0xFFE8E8E8)   // card grigio chiaro su sfondo chiaro
        BrandLogoTone.MIXED -> Color(0xFF222222)   // card grigio scuro
    }

    /**
     * Color di base "hairline" per separatori/bordi: visibile su ogni sfondo.
     */
    fun hairlineColor(slug: String): Color = when (tone(slug)) {
        // Hairlines are low-alpha white on the dark tones and low-alpha black on DARK, so they
        // contrast with the background that tone gets.
        BrandLogoTone.LIGHT -> Color.White.copy(alpha = 0.06f)
        BrandLogoTone.DARK  -> Color.Black.copy(alpha = 0.1f)
        BrandLogoTone.MIXED -> Color.White.copy(alpha = 0.08f)
    }

    /**
     * Colore di sfondo per badge-counter: cerchio che conta elementi.
     */
    fun counterBadgeBg(slug: String): Color = when (tone(slug)) {
        BrandLogoTone.LIGHT -> Color.Black.copy(alpha = 0.7f)
        BrandLogoTone.DARK  -> Color.Black.copy(alpha = 0.65f)
        BrandLogoTone.MIXED -> Color.Black.copy(alpha = 0.7f)
    }
}
