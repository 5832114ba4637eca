/*
 * Orders by base, then on a tie puts the higher VideoStream bitrate first by passing o2's bitrate
 * as the first argument.
 */
package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.VideoStream

class ByVideoBitrateDescendingAlt<T>(
    private val base: Comparator<T>,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
            val baseCompare = base.compare(o1, o2)
            if (baseCompare != 0) return baseCompare
            return compareValues(
                (o2 as VideoStream).bitrate,
                (o1 as VideoStream).bitrate
            )
    }
}
