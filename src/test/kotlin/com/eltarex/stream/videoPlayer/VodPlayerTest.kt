package com.eltarex.stream.videoPlayer

import android.view.KeyEvent
import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.hasContentDescription
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * J27 (play a movie), J28 (controls), J29 (subtitles), J31's repair and the rules they rest on:
 * resume threshold, seek within 0..duration, subtitle offset per title.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class VodPlayerTest : PlayerAppTest() {

    @Test
    fun moviePlaysSavesProgressAndEndsWatched() {
        enterAsMarco()
        playFromTab("Film", "La Grande Fuga")
        playUntil("the movie's stream") { requested("GET /media/hls/101/index.m3u8") }
        playUntil("the end of the movie, watched with its progress") {
            requested("POST /api/me/mark-watched") && requested("POST /api/me/watch-progress")
        }
        assertEquals("avvio", pings(101).first().first)
        // The intro clip had a player of its own and played to its end (an error would have skipped it).
        assertEquals(2, ShadowLog.getLogsForTag("ExoPlayerImpl").count { it.msg.startsWith("Init") })
        assertTrue(ShadowLog.getLogsForTag("PlayerIntro").isEmpty())
    }
    /** J29: an available subtitle, its offset moved later (stored per title and language); an AI one asked for shows queued, then ready. */
    @Test
    fun subtitleIsChosenAndItsOffsetStoredPerTitle() {
        enterAsMarco()
        playFromTab("Film", "La Grande Fuga")
        playUntil("the controls") {
            if (!shows("Sottotitoli")) pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
            shows("Sottotitoli")
        }
        clickAt(hasText("Sottotitoli"))
        playUntil("the subtitle list") { shows("Italiano") }
        clickAt(hasText("Italiano"))
        playUntil("the subtitle file") { requested("GET /api/subtitles/file/101/it") }
        val menuId = compose.onNode(hasScrollToKeyAction() and hasAnyDescendant(hasText("DISPONIBILI")), useUnmergedTree = true).fetchSemanticsNode().id
        val menu = compose.onNode(SemanticsMatcher("subtitle menu") { it.id == menuId }, useUnmergedTree = true)
        menu.performScrollToKey("sync")
        playUntil("the sync buttons") { shows("Ritarda") }
        clickAt(hasText("Ritarda"))
        playUntil("the shifted subtitle") { requested("GET /api/subtitles/file/101/it.vtt?offset_ms=500") }
        assertEquals(500, runBlocking { SubtitleOffsetStore(context).get("101", "it") })
        assertEquals(0, runBlocking { SubtitleOffsetStore(context).get("101", "en") })
        menu.performScrollToKey("ai_header")
        clickAt(hasText("Sottotitoli IA"))
        menu.performScrollToKey("ai:es")
        clickAt(hasText("Español"))
        playUntil("the request queued") { shows("In coda") }
        playUntil("Spanish ready") { compose.onAllNodes(hasText("Español") and hasText("Pronto")).fetchSemanticsNodes().isNotEmpty() }
    }

    /** J31: a dead link stops the movie on its error card; "Ripara link" has the stand-in repair it and the movie plays. */
    @Test
    fun deadLinkIsRepairedFromTheErrorCardAndPlays() {
        synchronized(stub.lock) { stub.state.deadLinks += "media/vod/104.mp4" }
        enterAsMarco()
        playFromTab("Film", "Roma Criminale")
        playUntil("the error card's repair") { shows("Ripara link") }
        assertTrue(pings(104).none { it.first == "avvio" })
        clickAt(hasText("Ripara link"))
        playUntil("the repair request") { requested("POST /api/vod/104/repair") }
        playUntil("the movie, playing from the repaired link") { pings(104).any { it.first == "avvio" } }
        assertTrue(stub.requestLog.count { it.startsWith("GET /api/vod/repair/") } >= 3)
    }

    /** J27 rule: a saved position up to 5 s starts from 0, a later one is resumed. */
    @Test
    fun resumeStartsFromZeroUpToFiveSecondsAndFromTheSavedPositionAfter() {
        post("api/me/watch-progress", """{"vod_item_id":104,"position_ms":4900,"duration_ms":6000000}""")
        post("api/me/watch-progress", """{"vod_item_id":110,"position_ms":5100,"duration_ms":6000000}""")
        enterAsMarco()
        playFromTab("Film", "Roma Criminale")
        playUntil("the first ping of 104") { pings(104).isNotEmpty() }
        assertEquals(0, pings(104).first().second)
        var ticks = 0
        playUntil("the rail again") {
            if (ticks++ % 10 == 0 && !shows(hasContentDescription("Film"))) pressKey(KeyEvent.KEYCODE_BACK)
            shows(hasContentDescription("Film"))
        }
        stub.requestLog.clear()
        playFromTab("Film", "Rosso Corsa")
        playUntil("the first ping of 110") { pings(110).isNotEmpty() }
        // Resumed at 5.1 s, the 3 s media reports 5 s, or its end once that is known: never 0.
        assertNotEquals(0, pings(110).first().second)
    }

    /** J28: from the remote, speed, quality, audio and zoom through the chips, then seek -10 s / +10 s (within 0..duration). */
    @Test
    fun controlsSetSpeedQualityAudioZoomAndSeek() {
        enterAsMarco()
        playFromTab("Film", "La Grande Fuga")
        playUntil("the player's surface") { runCatching { player() }.isSuccess }
        val p = player()
        playUntil("playback with the controls") { p.isPlaying && p.currentPosition > 0 && shows("Velocità") }
        pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(p.playWhenReady)
        pressKey(KeyEvent.KEYCODE_DPAD_DOWN)
        pressKey(KeyEvent.KEYCODE_DPAD_DOWN)
        chip(0, "1.5x")
        assertEquals(1.5f, p.playbackParameters.speed)
        chip(3, "90p")
        assertEquals(90, p.trackSelectionParameters.maxVideoHeight)
        chip(-1, "Mono")
        assertTrue(p.trackSelectionParameters.overrides.keys.any { it.type == C.TRACK_TYPE_AUDIO })
        chip(2, null)
        playUntil("the zoom hint") { shows("Zoom: Zoom") }
        assertEquals("ZOOM", context.getSharedPreferences("player_prefs", 0).getString("resize_mode", null))
        pressKey(KeyEvent.KEYCODE_DPAD_UP)
        pressKey(KeyEvent.KEYCODE_DPAD_UP)
        pressKey(KeyEvent.KEYCODE_DPAD_LEFT)
        pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(0L, p.currentPosition)
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT)
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT)
        pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(p.duration.toDouble(), p.currentPosition.toDouble(), 1.0)
    }

    /** Moves the chip selection by [moves] (right if positive), opens the chip and picks [row] in its panel. */
    private fun chip(moves: Int, row: String?) {
        repeat(Math.abs(moves)) { pressKey(if (moves > 0) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT) }
        pressKey(KeyEvent.KEYCODE_DPAD_CENTER)
        if (row == null) return
        playUntil("the row $row") { shows(row) }
        clickAt(hasText(row))
        playUntil("the panel closed") { !shows(row) && shows("Velocità") }
    }

    /** The player on screen: the ExoPlayer whose surface callback sits on the video SurfaceView. */
    private fun player(): ExoPlayer {
        var found: ExoPlayer? = null
        scenario!!.onActivity { a ->
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            found = views(a.window.decorView).filterIsInstance<SurfaceView>()
                .flatMap { shadowOf(it).fakeSurfaceHolder.callbacks }
                .firstOrNull { it.javaClass.name.endsWith("ExoPlayerImpl\$ComponentListener") }
                ?.let { cb -> cb.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(cb) as ExoPlayer }
        }
        return checkNotNull(found) { "no player on screen" }
    }
}
