package com.eltarex.stream.videoPlayer

import android.os.SystemClock
import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * J31 on a live channel, in a JVM of its own: the stream plays here (the stand-in's live window
 * follows the test's clock), and while it plays its loading pill animates frame by frame, so the
 * clock moves by hand, which leaves Compose unable to idle for tests that would follow in the JVM.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class LiveRecoveryTest : PlayerAppTest() {
    /** J31: the channel's TS output is down (503): the player reloads it within its budget of 3, then flips it to .m3u8. */
    @Test
    fun aDeadTsOutputIsReloadedThenFlippedToHls() {
        // ExoPlayer reads the device's clock, the test's here: the stand-in's live window moves with it.
        val offset = System.currentTimeMillis() - SystemClock.uptimeMillis()
        stub.clock = { offset + SystemClock.uptimeMillis() }
        synchronized(stub.lock) { stub.state.deadLinks += "live/demo_iptv/iptv123/1001.ts" }
        playChannel("Canale Azzurro")
        compose.mainClock.autoAdvance = false
        // The controls' format chip names the format playing; a tap switches to the other one.
        tick("the format chip") { shows("M3U8") }
        val before = ShadowLog.getLogsForTag("PlayerV2-Reload").size
        clickAt(hasText("M3U8"))
        tick("the .ts stream") { requested("GET /live/demo_iptv/iptv123/1001.ts") }
        val tsAt = stub.requestLog.indexOf("GET /live/demo_iptv/iptv123/1001.ts")
        tick("the flip back to .m3u8") { "GET /live/demo_iptv/iptv123/1001.m3u8" in stub.requestLog.drop(tsAt) }
        val reloads = ShadowLog.getLogsForTag("PlayerV2-Reload").drop(before).map { it.msg }
        assertEquals(listOf(1, 2, 3), reloads.filter { "ricarica" in it }.map { it.substringAfter("ricarica ").substringBefore('/').toInt() })
        assertTrue(reloads.last(), reloads.last().endsWith("cambio formato: ${stub.origin}/live/demo_iptv/iptv123/1001.m3u8"))
        val flipAt = stub.requestLog.lastIndexOf("GET /live/demo_iptv/iptv123/1001.m3u8")
        tick("the HLS segments") { stub.requestLog.drop(flipAt).any { it.startsWith("GET /live/demo_iptv/iptv123/1001/") } }
    }
}
