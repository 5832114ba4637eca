/*
 * Defines the viewer profile type and a fixed catalogue of preset profiles. Each preset carries a
 * text id, a shown name, an emoji, two colours, a tagline and a kids flag. The presets are private
 * to the companion object, so other code reaches them only through the ALL list, the DEFAULT
 * profile and the byId lookup. byId turns an id string back into a profile and falls back to
 * DEFAULT, so a missing or unknown id still yields a usable profile. Inside the companion the
 * presets must stay above ALL and DEFAULT, so that the list and the fallback are built from values
 * that are already set.
 */
package com.eltarex.stream.data.entities

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, two profiles are equal only when every field matches, not when the ids alone
 * match. Colours are Compose Color values built from packed ARGB longs. isKids is false unless a
 * preset passes true.
 */
data class EltarexProfile(
    val id: String,
    val displayName: String,
    val emoji: String,
    val primaryColor: Color,
    val accentColor: Color,
    val tagline: String,
    val isKids: Boolean = false
) {
    /**
     * Companion properties are initialized top to bottom the first time the companion is used.
     * That is why every preset is set before ALL, DEFAULT and byId below read it. Moving ALL above
     * the presets would make it read them before they are assigned.
     */
    companion object {

        /**
         * Each hex literal is ARGB with the alpha byte first; every preset in this list starts
         * with FF, so all profile colours are fully opaque. id is the only field byId compares, so
         * it must stay unique across ALL, and renaming one makes byId return DEFAULT for the old
         * string.
         */
        private val LUFFY = EltarexProfile(
            id = "luffy",
            displayName = "Luffy",
            emoji = "🍖",
            primaryColor = Color(0xFFE50914),
            accentColor = Color(0xFFFFD93D),
            tagline = "Il futuro Re dei Pirati"
        )

        private val ZORO = EltarexProfile(
            id = "zoro",
            displayName = "Zoro",
            emoji = "🗡",
            primaryColor = Color(0xFF2A7A3F),
            accentColor = Color(0xFF1A1A1A),
            tagline = "Il miglior spadaccino"
        )

        private val NAMI = EltarexProfile(
            id = "nami",
            displayName = "Nami",
            emoji = "🍊",
            primaryColor = Color(0xFFE67E22),
            accentColor = Color(0xFF2B5BA0),
            tagline = "Navigatrice del mondo"
        )

        /**
         * SANJI's accent value repeats ZORO's, so colour pairs are not unique across presets and
         * cannot identify a profile.
         */
        private val SANJI = EltarexProfile(
            id = "sanji",
            displayName = "Sanji",
            emoji = "🚬",
            primaryColor = Color(0xFFEFC36A),
            accentColor = Color(0xFF1A1A1A),
            tagline = "Il cuoco dell'amore"
        )

        private val ROBIN = EltarexProfile(
            id = "robin",
            displayName = "Robin",
            emoji = "📖",
            primaryColor = Color(0xFF6B4A8E),
            accentColor = Color(0xFFD9A33A),
            tagline = "L'archeologa del passato"
        )

        private val CHOPPER = EltarexProfile(
            id = "chopper",
            displayName = "Chopper",
            emoji = "🦌",
            primaryColor = Color(0xFFE89BAE),
            accentColor = Color(0xFF8B4513),
            tagline = "Dottore con la renna dentro"
        )

        private val USOPP = EltarexProfile(
            id = "usopp",
            displayName = "Usopp",
            emoji = "🎯",
            primaryColor = Color(0xFF8B5A3C),
            accentColor = Color(0xFFFFEB3B),
            tagline = "Cecchino e bugiardo"
        )

        private val BROOK = EltarexProfile(
            id = "brook",
            displayName = "Brook",
            emoji = "🎵",
            primaryColor = Color(0xFF2C2C54),
            accentColor = Color(0xFFB0B0B0),
            tagline = "Musicista oltre la morte"
        )

        /**
         * KIDS is one of only three presets, with PRINCIPESSA and DINO, that pass isKids = true;
         * every other preset relies on the false default.
         */
        private val KIDS = EltarexProfile(
            id = "kids",
            displayName = "Kids",
            emoji = "👶",
            primaryColor = Color(0xFF6BB6E8),
            accentColor = Color(0xFFFFEB3B),
            tagline = "Cartoni e avventure family",
            isKids = true
        )

        private val FRANKY = EltarexProfile(
            id = "franky",
            displayName = "Franky",
            emoji = "🤖",
            primaryColor = Color(0xFF29B6F6),
            accentColor = Color(0xFFFF5722),
            tagline = "SUPER! Il carpentiere cyborg"
        )

        private val JINBE = EltarexProfile(
            id = "jinbe",
            displayName = "Jinbe",
            emoji = "🌊",
            primaryColor = Color(0xFF1565C0),
            accentColor = Color(0xFFFF7043),
            tagline = "Il timoniere degli abissi"
        )

        private val ACE = EltarexProfile(
            id = "ace",
            displayName = "Ace",
            emoji = "🔥",
            primaryColor = Color(0xFFFF6F00),
            accentColor = Color(0xFF3E2723),
            tagline = "Il pugno di fuoco"
        )

        private val SHANKS = EltarexProfile(
            id = "shanks",
            displayName = "Shanks",
            emoji = "🍶",
            primaryColor = Color(0xFFB71C1C),
            accentColor = Color(0xFF263238),
            tagline = "L'imperatore rosso"
        )

        private val LAW = EltarexProfile(
            id = "law",
            displayName = "Law",
            emoji = "🩺",
            primaryColor = Color(0xFF37474F),
            accentColor = Color(0xFFFFEB3B),
            tagline = "Il chirurgo della morte"
        )

        private val BOA = EltarexProfile(
            id = "boa",
            displayName = "Boa",
            emoji = "🐍",
            primaryColor = Color(0xFF8E24AA),
            accentColor = Color(0xFFE91E63),
            tagline = "L'imperatrice pirata"
        )

        private val BUGGY = EltarexProfile(
            id = "buggy",
            displayName = "Buggy",
            emoji = "🤡",
            primaryColor = Color(0xFF1E88E5),
            accentColor = Color(0xFFE53935),
            tagline = "Il grande clown"
        )

        /**
         * Some emoji are written as Unicode escapes that span more than one UTF-16 unit, so emoji
         * is a String and its length is not one per symbol.
         */
        private val MIHAWK = EltarexProfile(
            id = "mihawk",
            displayName = "Mihawk",
            emoji = "\u2694\ufe0f",
            primaryColor = Color(0xFF1B1B1B),
            accentColor = Color(0xFFFFC107),
            tagline = "Occhi di falco"
        )

        private val YAMATO = EltarexProfile(
            id = "yamato",
            displayName = "Yamato",
            emoji = "🐺",
            primaryColor = Color(0xFF80CBC4),
            accentColor = Color(0xFF4527A0),
            tagline = "Il figlio di Kaido"
        )

        private val GARP = EltarexProfile(
            id = "garp",
            displayName = "Garp",
            emoji = "👊",
            primaryColor = Color(0xFF5D4037),
            accentColor = Color(0xFFB0BEC5),
            tagline = "L'eroe della Marina"
        )

        private val GOKU = EltarexProfile(
            id = "goku",
            displayName = "Goku",
            emoji = "🐉",
            primaryColor = Color(0xFFFF8F00),
            accentColor = Color(0xFF1565C0),
            tagline = "Il Saiyan leggendario"
        )

        private val VEGETA = EltarexProfile(
            id = "vegeta",
            displayName = "Vegeta",
            emoji = "💥",
            primaryColor = Color(0xFF283593),
            accentColor = Color(0xFFFFD54F),
            tagline = "Il principe dei Saiyan"
        )

        private val NARUTO = EltarexProfile(
            id = "naruto",
            displayName = "Naruto",
            emoji = "🍜",
            primaryColor = Color(0xFFFFA000),
            accentColor = Color(0xFF1A237E),
            tagline = "Il ninja della Foglia"
        )

        private val ICHIGO = EltarexProfile(
            id = "ichigo",
            displayName = "Ichigo",
            emoji = "🌙",
            primaryColor = Color(0xFFEF6C00),
            accentColor = Color(0xFF212121),
            tagline = "Lo shinigami sostituto"
        )

        /**
         * TANJIRO reuses JINBE's emoji, so emoji cannot tell profiles apart; only id is unique.
         */
        private val TANJIRO = EltarexProfile(
            id = "tanjiro",
            displayName = "Tanjiro",
            emoji = "🌊",
            primaryColor = Color(0xFF00695C),
            accentColor = Color(0xFFB71C1C),
            tagline = "Il cacciatore gentile"
        )

        private val LEVI = EltarexProfile(
            id = "levi",
            displayName = "Levi",
            emoji = "\ud83d\udde1\ufe0f",
            primaryColor = Color(0xFF455A64),
            accentColor = Color(0xFF9E9D24),
            tagline = "Il soldato più forte"
        )

        private val EREN = EltarexProfile(
            id = "eren",
            displayName = "Eren",
            emoji = "\ud83d\udddd\ufe0f",
            primaryColor = Color(0xFF6D4C41),
            accentColor = Color(0xFF388E3C),
            tagline = "La libertà oltre il mare"
        )

        private val GOJO = EltarexProfile(
            id = "gojo",
            displayName = "Gojo",
            emoji = "👁",
            primaryColor = Color(0xFF7E57C2),
            accentColor = Color(0xFFE0F7FA),
            tagline = "Il più forte di tutti"
        )

        private val SAITAMA = EltarexProfile(
            id = "saitama",
            displayName = "Saitama",
            emoji = "🥊",
            primaryColor = Color(0xFFFBC02D),
            accentColor = Color(0xFFE53935),
            tagline = "Un pugno solo"
        )

        private val LIGHT = EltarexProfile(
            id = "light",
            displayName = "Light",
            emoji = "📓",
            primaryColor = Color(0xFF424242),
            accentColor = Color(0xFFD32F2F),
            tagline = "Il dio del nuovo mondo"
        )

        private val LELOUCH = EltarexProfile(
            id = "lelouch",
            displayName = "Lelouch",
            emoji = "♟",
            primaryColor = Color(0xFF4A148C),
            accentColor = Color(0xFF00E5FF),
            tagline = "Lo stratega mascherato"
        )

        private val SPIKE = EltarexProfile(
            id = "spike",
            displayName = "Spike",
            emoji = "🎷",
            primaryColor = Color(0xFF283747),
            accentColor = Color(0xFFF4D03F),
            tagline = "Il cowboy dello spazio"
        )

        /**
         * Here id and displayName differ. Code that needs to find this profile again must keep the
         * id, because byId never matches on the shown name.
         */
        private val CINEMA = EltarexProfile(
            id = "cinema",
            displayName = "Cinephile",
            emoji = "🎬",
            primaryColor = Color(0xFF8D6E63),
            accentColor = Color(0xFFFFF176),
            tagline = "Solo grandi classici"
        )

        private val HORROR = EltarexProfile(
            id = "horror",
            displayName = "Horror",
            emoji = "🎃",
            primaryColor = Color(0xFFD84315),
            accentColor = Color(0xFF1B1B1B),
            tagline = "Notti da brivido"
        )

        private val GAMER = EltarexProfile(
            id = "gamer",
            displayName = "Gamer",
            emoji = "🎮",
            primaryColor = Color(0xFF00897B),
            accentColor = Color(0xFF7C4DFF),
            tagline = "Player one, sempre"
        )

        private val REGINA = EltarexProfile(
            id = "regina",
            displayName = "Regina",
            emoji = "👑",
            primaryColor = Color(0xFFC2185B),
            accentColor = Color(0xFFFFD700),
            tagline = "La regina del telecomando"
        )

        /**
         * As with CINEMA, the shown name does not match the id, so byId("Capitano") finds nothing
         * and returns DEFAULT.
         */
        private val NONNO = EltarexProfile(
            id = "nonno",
            displayName = "Capitano",
            emoji = "⚓",
            primaryColor = Color(0xFF546E7A),
            accentColor = Color(0xFFCFD8DC),
            tagline = "Vecchia guardia del mare"
        )

        /**
         * Passes isKids = true like KIDS, so a filter on isKids over ALL includes it.
         */
        private val PRINCIPESSA = EltarexProfile(
            id = "principessa",
            displayName = "Principessa",
            emoji = "🦄",
            primaryColor = Color(0xFFAB47BC),
            accentColor = Color(0xFFFF80AB),
            tagline = "Sogni e magia",
            isKids = true
        )

        private val DINO = EltarexProfile(
            id = "dino",
            displayName = "Dino",
            emoji = "🦖",
            primaryColor = Color(0xFF7CB342),
            accentColor = Color(0xFFFF7043),
            tagline = "Ruggiti e cartoni",
            isKids = true
        )

        /** Tutti i profili selezionabili; il primo è quello predefinito. */
        val ALL: List<EltarexProfile> = listOf(
            LUFFY, ZORO, NAMI, SANJI, ROBIN, CHOPPER, USOPP, BROOK, KIDS,
            FRANKY, JINBE, ACE, SHANKS, LAW, BOA, BUGGY, MIHAWK, YAMATO, GARP,
            GOKU, VEGETA, NARUTO, ICHIGO, TANJIRO, LEVI, EREN,
            GOJO, SAITAMA, LIGHT, LELOUCH, SPIKE,
            CINEMA, HORROR, GAMER,
            REGINA, NONNO, PRINCIPESSA, DINO
        )

        /**
         * DEFAULT names LUFFY directly rather than taking ALL.first(). Reordering ALL therefore
         * leaves the fallback unchanged, and the rule stated on ALL must then be kept by hand.
         */
        val DEFAULT = LUFFY
        /**
         * Scans ALL in order and returns the first profile whose id equals the argument exactly,
         * with case counted. A null or unmatched id falls through the elvis operator to DEFAULT,
         * so the result is never null. For example, byId("zoro") gives ZORO, while byId("Zoro")
         * and byId(null) both give LUFFY. Because the ids are distinct, the first match is the
         * only match.
         */
        fun byId(id: String?): EltarexProfile = ALL.firstOrNull { it.id == id } ?: DEFAULT
    }
}
