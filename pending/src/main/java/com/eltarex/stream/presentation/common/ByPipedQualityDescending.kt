/*
 * Sorts Piped video streams so that larger qualityToInt values of quality come first.
 */
package com.eltarex.stream.presentation.common

class ByPipedQualityDescending<T : PipedVideoStream> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues(qualityToInt(o2.quality), qualityToInt(o1.quality))
}
