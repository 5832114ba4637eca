/*
 * Sorts video streams tallest first; T is unbounded, so any element that is not a VideoStream
 * makes the cast throw ClassCastException.
 */
package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.VideoStream

class ByHeightDescendingAlt<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val h1 = (o2 as VideoStream).height
        val h2 = (o1 as VideoStream).height
        return compareValues(h1, h2)
    }
}
