/*
 * Maps a catalogue section slug to fixed Italian header copy and an accent colour through one
 * lookup, forSlug, which builds a new SectionMood on each call. Being a data class, two results
 * compare equal by value.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.ui.graphics.Color

/**
 * The shown eyebrow values are all uppercase and start with "CATALOGO"; accent is the colour
 * paired with that copy.
 */
internal data class SectionMood(
    val eyebrow: String,
    val display: String,
    val tagline: String,
    val accent: Color,
) {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "Movies" falls to the else branch, and "tv" and
         * "shows" share one mood. Any other slug gets generic copy whose display is the slug with
         * its first character uppercased, e.g. "documentari" gives "Documentari".
         */
        fun forSlug(slug: String): SectionMood = when (slug) {
            "movies" -> SectionMood(
                eyebrow = "CATALOGO · FILM",
                display = "Cinema",
                tagline = "Lungometraggi, opere prime, classici restaurati. Dalla sala al divano.",
                accent = BrandRed,
            )
            "tv", "shows" -> SectionMood(
                eyebrow = "CATALOGO · SERIE TV",
                display = "Serie",
                tagline = "Narrazioni lunghe, stagioni complete. Personaggi che restano.",
                accent = BrandRed,
            )
            "anime" -> SectionMood(
                eyebrow = "CATALOGO · ANIME",
                display = "Anime",
                tagline = "L'arte di raccontare per immagini animate. Sub-ITA e doppiate.",
                accent = BrandGold,
            )
            "kids" -> SectionMood(
                eyebrow = "CATALOGO · KIDS",
                display = "Famiglia",
                tagline = "Avventure per tutte le età. Niente paura, solo meraviglia.",
                accent = Color(0xFF6BB6E8),
            )
            else -> SectionMood(
                eyebrow = "CATALOGO",
                display = slug.replaceFirstChar { it.uppercase() },
                tagline = "Una selezione dal catalogo Eltarex.",
                accent = BrandRed,
            )
        }
    }
}
