/*
 * Maps free-text competition and team names to accent colors and builds short initials for team
 * badges. The color lookups lowercase the input, test substrings in a fixed order and take the
 * first match.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.ui.graphics.Color

/** Competition ambient accent. */
fun competitionColor(competition: String?): Color {
    // A null name becomes the empty string, which matches no key, so it falls through to the grey
    // default.
    val k = competition?.lowercase() ?: ""
    // Order matters because keys overlap: "bundesliga" contains "liga", so it must be tested first
    // to stay red rather than take the "liga" color.
    return when {
        "serie a" in k     -> Color(0xFF19C3B2)
        "premier" in k     -> Color(0xFF8B45FF)
        "eredivisie" in k  -> Color(0xFFFF7A1A)
        "saudi" in k || "arabia" in k -> Color(0xFF36C26A)
        "bundesliga" in k  -> Color(0xFFD20515)
        "liga" in k        -> Color(0xFFE23744)
        "ligue 1" in k || "ligue1" in k -> Color(0xFF123A8F)
        "champions" in k || "uefa" in k -> Color(0xFF1B6EC2)
        else               -> Color(0xFF6B7687)
    }
}

/** Team brand accent, or [fallback] for unknown teams. */
fun teamAmbientColor(teamName: String?, fallback: Color): Color {
    // A null team name matches nothing and returns fallback.
    val k = teamName?.lowercase() ?: ""
    // First match wins, so broad words like "city" and "united" come after specific clubs. For
    // example, "Manchester City" reaches "city".
    return when {
        "inter" in k      -> Color(0xFF1E6FB8)
        "milan" in k      -> Color(0xFFFB2B31)
        "juventus" in k ||
        "juve" in k       -> Color(0xFF9AA0A8)
        "napoli" in k     -> Color(0xFF12A0D7)
        "roma" in k       -> Color(0xFF8E1B2E)
        "lazio" in k      -> Color(0xFF7FD3EC)
        "atalanta" in k   -> Color(0xFF1B5CC4)
        "bologna" in k    -> Color(0xFF9E1B32)
        "arsenal" in k    -> Color(0xFFEF0107)
        "chelsea" in k    -> Color(0xFF034694)
        "liverpool" in k  -> Color(0xFFC8102E)
        "city" in k       -> Color(0xFF6CABDD)
        "united" in k     -> Color(0xFFDA291C)
        "tottenham" in k ||
        "spurs" in k      -> Color(0xFF1C2E5B)
        "psv" in k        -> Color(0xFFED1C24)
        "feyenoord" in k  -> Color(0xFFDA1F26)
        "ajax" in k       -> Color(0xFFD2122E)
        "hilal" in k      -> Color(0xFF0A4FA0)
        "ittihad" in k    -> Color(0xFF2C2C2C)
        else              -> fallback
    }
}

/** Club initials: first letters of the first two words, else up to three leading characters, or "?" when empty. */
fun teamInitials(name: String?): String {
    val n = name?.trim() ?: ""
    if (n.isEmpty()) return "?"
    // Splitting on spaces and hyphens and dropping blanks gives "Paris Saint-Germain" the parts
    // Paris, Saint and Germain, so the result is "PS". "AC  Milan" gives "AM" despite the double
    // space.
    val parts = n.split(" ", "-").filter { it.isNotBlank() }
    return if (parts.size >= 2) (parts[0].take(1) + parts[1].take(1)).uppercase()
    else n.take(3).uppercase()
}
