/*
 * Sorts audio streams heaviest first by formatRank at the format's ordinal: entries 1, 2 and 3
 * weigh 1000, 500 and 100, and any other entry or a null format weighs 0.
 */
package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.AudioStream

class ByFormatDescending<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
            // This reads o2, so if o1 weighs 1000 and o2 weighs 100, the result is negative and o1
            // sorts first.
            val rank1 = when ((o2 as AudioStream).format?.let { formatRank[it.ordinal] } ?: -1) {
                1 -> 1000
                2 -> 500
                3 -> 100
                else -> 0
            }
            val rank2 = when ((o1 as AudioStream).format?.let { formatRank[it.ordinal] } ?: -1) {
                1 -> 1000
                2 -> 500
                3 -> 100
                else -> 0
            }
            return compareValues(rank1, rank2)
    }
}
