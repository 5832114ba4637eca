/*
 * Defines a fixed catalogue of selectable genres, each pairing a stable id with a display name, an
 * emoji and lowercase keywords that identify it. Callers resolve a stored id back to its entry
 * through the shared list.
 */
package com.eltarex.stream.data.entities

/**
 * Genere selezionabile, con le parole chiave IT/EN che lo identificano.
 */
data class GenrePreference(
    val id: String,
    val displayName: String,
    val emoji: String,
    val matchKeywords: List<String>
) {
    companion object {
        /**
         * All twelve ids are distinct, though keywords can overlap: "thriller" is one keyword of
         * thriller, and action has "thriller azione". The id "kids" stays fixed while its display
         * name is "Family".
         */
        val ALL: List<GenrePreference> = listOf(
            GenrePreference("action", "Azione", "💥", listOf("azione", "action", "thriller azione")),
            GenrePreference("comedy", "Commedia", "😂", listOf("commedia", "comedy", "comico", "sit-com", "sitcom")),
            GenrePreference("drama", "Dramma", "🎭", listOf("dramma", "drama", "drammatico")),
            GenrePreference("romance", "Romantico", "💕", listOf("romantico", "romance", "romantic", "amore")),
            GenrePreference("thriller", "Thriller", "🔪", listOf("thriller", "suspense", "noir")),
            GenrePreference("horror", "Horror", "👻", listOf("horror", "paura", "supernatural")),
            GenrePreference("scifi", "Sci-Fi", "🚀", listOf("fantascienza", "sci-fi", "science fiction", "sci fi")),
            GenrePreference("fantasy", "Fantasy", "🧙", listOf("fantasy", "fantastico", "magia")),
            GenrePreference("anime", "Anime", "⚔", listOf("anime", "animazione giapponese", "manga")),
            GenrePreference("kids", "Family", "🧸", listOf("famiglia", "family", "kids", "bambini", "animation")),
            GenrePreference("documentary", "Documentario", "🎬", listOf("documentario", "documentary", "doc")),
            GenrePreference("crime", "Crime", "🚨", listOf("crime", "crimine", "polizia", "mafia"))
        )

        /**
         * Scans the list in order and compares ids exactly, so case matters; an unknown or empty
         * id returns null.
         */
        fun byId(id: String): GenrePreference? = ALL.firstOrNull { it.id == id }
    }
}
