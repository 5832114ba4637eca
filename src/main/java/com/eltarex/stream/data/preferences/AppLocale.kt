package com.eltarex.stream.data.preferences

/**
 * Lingue dell'app: [tag] è il tag della lingua (vuoto = lingua di sistema),
 * [nativeName] il nome mostrato nella lingua stessa.
 */
enum class AppLocale(val tag: String, val nativeName: String) {
    SYSTEM("", "Sistema"),
    ITALIAN("it", "Italiano"),
    FRENCH("fr", "Français"),
    ENGLISH("en", "English"),
    ARABIC("ar", "العربية");

    companion object {
        /**
         * A null or unknown tag yields SYSTEM, so a stale stored tag never fails.
         */
        fun fromTag(tag: String?): AppLocale =
            entries.firstOrNull { it.tag == tag } ?: SYSTEM
    }
}
