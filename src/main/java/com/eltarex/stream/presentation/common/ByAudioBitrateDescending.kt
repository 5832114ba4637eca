/*
 * Applies base first and breaks its ties by averageBitrate, higher first; every element must be an
 * AudioStream or the cast throws.
 */
package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.AudioStream

class ByAudioBitrateDescending<T>(
    private val base: Comparator<T>,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
            val baseCompare = base.compare(o1, o2)
            if (baseCompare != 0) return baseCompare
            return compareValues((o2 as AudioStream).averageBitrate, (o1 as AudioStream).averageBitrate)
    }
}
