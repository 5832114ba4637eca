/*
 * Keeps base's order and breaks ties by bitrate, higher first; elements must be VideoStream
 * instances or the casts throw.
 */
package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.VideoStream

class ByVideoBitrateDescending<T>(
    private val base: Comparator<T>,
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
            val baseCompare = base.compare(o1, o2)
            if (baseCompare != 0) return baseCompare
            return compareValues((o2 as VideoStream).bitrate, (o1 as VideoStream).bitrate)
    }
}
