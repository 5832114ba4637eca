package com.eltarex.stream.presentation.common

data class StoryState(
    val levels: IntArray,
    val seasonStory: Int,
    val seriesStory: Int,
    val bySeason: Map<Long, Int>
) {
    /**
     * Out-of-range indices yield -1 instead of throwing.
     */
    fun level(i: Int): Int = levels.getOrNull(i) ?: -1
}
