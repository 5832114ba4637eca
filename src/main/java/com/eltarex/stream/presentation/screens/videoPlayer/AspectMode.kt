package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Declaration order sets the sequence next() steps through, so reordering entries changes cycling.
 */
enum class AspectMode {
    AUTO,
    RATIO_16_9,
    RATIO_4_3,
    STRETCH,
    CROP;

    val label: String get() = when (this) {
        AUTO       -> "Auto"
        RATIO_16_9 -> "16:9"
        RATIO_4_3  -> "4:3"
        STRETCH    -> "Allarga"
        CROP       -> "Riempi"
    }

    // Cycles through the modes, wrapping back to the first one
    fun next(): AspectMode = entries[(ordinal + 1) % entries.size]
}
