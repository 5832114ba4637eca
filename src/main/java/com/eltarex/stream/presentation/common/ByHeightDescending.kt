/*
 * Sorts video streams tallest first by comparing o2's height against o1's.
 */
package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.VideoStream

class ByHeightDescending<T : VideoStream> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(o2.height, o1.height)
}
