package com.eltarex.stream.videoPlayer

import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * J31's stuck-link guard, in a JVM of its own: while the movie loads its pill animates frame by
 * frame, so the clock moves by hand, as in [LiveRecoveryTest].
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class StuckLinkTest : PlayerAppTest() {
    /** J31: a link that only trickles keeps the movie loading; the guard finds it dead and offers a repair, after which the movie plays. */
    @Test
    fun aStuckLoadOffersTheRepairThenPlays() {
        synchronized(stub.lock) { stub.state.slowLinks += "media/vod/104.mp4" }
        enterAsMarco()
        playFromTab("Film", "Roma Criminale")
        compose.mainClock.autoAdvance = false
        tick("the stuck-link prompt") { shows("Il video non parte?") }
        assertTrue(pings(104).none { it.first == "avvio" })
        clickAt(hasText("Ripara link"))
        tick("the repair request") { requested("POST /api/vod/104/repair") }
        tick("the movie, playing from the repaired link") { pings(104).any { it.first == "avvio" } }
    }
}
