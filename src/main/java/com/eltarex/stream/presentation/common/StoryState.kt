package com.eltarex.stream.presentation.common

/**
 * Modalità "Storia": stato di una stagione, con il livello di ogni episodio
 * (livello >= 2 = storia principale) e i conteggi delle puntate di storia.
 */
data class StoryState(
    val levels: IntArray,
    /** Episodi della stagione marcati «storia principale». */
    val seasonStory: Int,
    /** Episodi marcati in TUTTA la serie. */
    val seriesStory: Int,
    /** Puntate di storia per stagione (vodId della stagione → conteggio). */
    val bySeason: Map<Long, Int>
) {
    /**
     * Out-of-range indices yield -1 instead of throwing.
     */
    fun level(i: Int): Int = levels.getOrNull(i) ?: -1
}
