package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Segmenti saltabili del file e inizio dei titoli di coda. */
data class SkipSegments(
    val intro: LongRange? = null,
    val recap: LongRange? = null,
    /** ms di inizio dei titoli di coda, se presenti */
    val creditsStartMs: Long? = null,
    /** true se c'è una scena dopo i titoli di coda */
    val postCredits: Boolean = false,
)
