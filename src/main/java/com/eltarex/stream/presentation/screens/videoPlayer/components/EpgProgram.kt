/*
 * Holds a titled time span and gives the fraction of it elapsed at a given time.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

data class EpgProgram(val title: String, val startTs: Long, val endTs: Long) {
    fun progress(now: Long): Float? {
        // With start 100, end 200 and now 150, the result is 0.5.
        if (now < startTs || now > endTs || endTs <= startTs) return null
        return ((now - startTs).toFloat() / (endTs - startTs)).coerceIn(0f, 1f)
    }
}
