package com.eltarex.stream.videoPlayer

import android.view.KeyEvent
import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * J27 (play a movie), J29 (subtitles) and the rules they rest on: resume threshold, subtitle
 * offset per title.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class VodPlayerTest : PlayerAppTest() {
    /** The player's effects resume on the main thread, as on a device (ExoPlayer is main-thread only). */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun effectContext(): kotlin.coroutines.CoroutineContext = kotlinx.coroutines.test.StandardTestDispatcher()


    @Test
    fun moviePlaysSavesProgressAndEndsWatched() {
        enterAsMarco()
        playFromTab("Film", "La Grande Fuga")
        playUntil("the movie's stream") { requested("GET /media/hls/101/index.m3u8") }
        playUntil("the end of the movie, watched with its progress") {
            requested("POST /api/me/mark-watched") && requested("POST /api/me/watch-progress")
        }
        assertEquals("avvio", pings(101).first().first)
    }
    /** J29: an available subtitle, its offset moved later (stored per title and language). */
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
        compose.onNode(hasScrollToKeyAction() and hasAnyDescendant(hasText("DISPONIBILI")), useUnmergedTree = true)
            .performScrollToKey("sync")
        playUntil("the sync buttons") { shows("Ritarda") }
        clickAt(hasText("Ritarda"))
        playUntil("the shifted subtitle") { requested("GET /api/subtitles/file/101/it.vtt?offset_ms=500") }
        assertEquals(500, runBlocking { SubtitleOffsetStore(context).get("101", "it") })
        assertEquals(0, runBlocking { SubtitleOffsetStore(context).get("101", "en") })
    }
}
