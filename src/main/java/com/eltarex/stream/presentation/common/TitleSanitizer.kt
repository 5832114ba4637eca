package com.eltarex.stream.presentation.common

// SUFIJOS DE EPISODIO: "[1/12]", "(In Corso)", "(Concluso)", "[2° serie]",
// "Streaming", "Sub ITA", "ITA" pegados al nombre.
private val EpisodeCount = Regex("""\s*\[\d+/[?\d]+\]\s*""")

// "(2024)" aislado también se retira.
private val YearParens = Regex("""\s*\(\d{4}\)\s*""")

private val SerieOrdinalBracket = Regex("""\s*\[\d+\s*°\s*serie\]\s*""", RegexOption.IGNORE_CASE)
/**
 * Word boundaries leave ITA inside longer words like "Italia" intact.
 */
private val StatusOrLang = Regex("""\s*(?:\(In Corso\)|\(Concluso\)|\b(?:Streaming|Sub\s*ITA|ITA)\b)\s*""", RegexOption.IGNORE_CASE)

// Etiqueta de estado en formato SUELTO (sin paréntesis)
private val BareStatus = Regex("""\s+\b(?:in\s+corso|concluso)\b""", RegexOption.IGNORE_CASE)

// SOLO con palabra "Stagione/Season/Serie <n>": NO toca un nombre desnudo
private val SeasonSuffix = Regex(
    """\s+(?:Stagione|Season|Serie)\s+\d+\s*$""",
    RegexOption.IGNORE_CASE
)

// "<n>° serie"
private val SerieOrdinal = Regex("""\s+\d+\s*°\s*serie""", RegexOption.IGNORE_CASE)

// SOLO en series o en títulos con marcas de scraping.
private val TrailingSeasonNumber = Regex("""\s+\d{1,2}\s*$""")

private val MultiSpace = Regex("""\s{2,}""")

private val ScrapeMarker = Regex(
    """\[\d+/[?\d]+\]|\(\s*(?:in corso|concluso)\s*\)|\d+\s*°\s*serie|\b(?:sub\s*ita|ita|streaming)\b""",
    RegexOption.IGNORE_CASE
)

// Limpia un título de contenido con marcas de scraping.
fun sanitizeContentTitle(raw: String, isSeries: Boolean = false): String {
    if (raw.isBlank()) return raw
    // Checked on the raw title, since the replacements below remove the markers.
    val dirty = ScrapeMarker.containsMatchIn(raw)
    // "Show [1/12] (In Corso) Sub ITA" ends up as "Show".
    var t = raw
        .replace(EpisodeCount, " ")
        .replace(YearParens, " ")
        .replace(SerieOrdinalBracket, " ")
        .replace(StatusOrLang, " ")
        .replace(SeasonSuffix, "")
        .replace(SerieOrdinal, "")
    if (dirty) t = t.replace(BareStatus, "")
    // Only series or marked titles lose a trailing number, so a plain "Apollo 13" keeps it.
    if (isSeries || dirty) t = t.replace(TrailingSeasonNumber, "")
    t = t.replace(MultiSpace, " ").trim()
    // If nothing survives, the original title is kept.
    return t.ifEmpty { raw }
}
