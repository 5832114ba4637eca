package com.eltarex.stream.videoPlayer

import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J31's slow-link guard, in a JVM of its own: the clock moves by hand, as in [StuckLinkTest]. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class SlowLinkTest : PlayerAppTest() {
    /**
     * The pass-through AAC decoder drops its output, so on a stream loaded in part the audio renderer
     * is never ready and the film would wait for the whole stream; with the video alone it starts on
     * its first segment, as on a device.
     */
    override val decodesAudio = false

    /**
     * J31: the film starts on its first segment, then the next one hangs for over ten seconds. Once
     * it plays on, the speed test finds the connection fast, so the link is to blame: the guard
     * offers a faster source, and "Migliora link" asks for one.
     */
    @Test
    fun aLongStallOnAFastConnectionOffersAFasterSource() {
        val segment = "media/hls/101/seg1.ts"
        synchronized(stub.lock) { stub.state.slowLinks += segment }
        enterAsMarco()
        playFromTab("Film", "La Grande Fuga")
        compose.mainClock.autoAdvance = false
        tick("the first segment") { pings(101).any { it.first == "avvio" } && requested("GET /$segment") }
        var steps = 0
        tick("14 s on a hanging segment") { ++steps >= 140 }
        synchronized(stub.lock) { stub.state.slowLinks -= segment }
        tick("the slow-link prompt") { shows("Il video scatta?") }
        clickAt(hasText("Migliora link"))
        tick("the repair request") { requested("POST /api/vod/101/repair") }
        val repair = synchronized(stub.lock) { stub.state.repairs.values.single() }
        assertEquals("SLOW_LINK" to "migliora", repair.errorCode to repair.mode)
    }
}
