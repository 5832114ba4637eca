package com.eltarex.stream.videoPlayer

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.preferences.WelcomePopupStore
import java.nio.ByteBuffer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Shared steps of the player tests: pass-through decoders for the stand-in's media (H.264 video,
 * AAC audio dropped), a clock that moves while waiting (ExoPlayer reads the simulated one),
 * entering the app as Marco and opening a title's details from the home poster row.
 */
abstract class PlayerAppTest : AppTest() {
    /** The player's effects resume on the main thread, as on a device (ExoPlayer is main-thread only). */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun effectContext(): kotlin.coroutines.CoroutineContext = kotlinx.coroutines.test.StandardTestDispatcher()

    /** Whether the AAC decoder is there: without it the player picks the video alone. */
    protected open val decodesAudio = true

    @Before
    fun decodersAndWelcome() {
        val decoders = listOf("stub.avc" to MediaFormat.MIMETYPE_VIDEO_AVC, "stub.aac" to MediaFormat.MIMETYPE_AUDIO_AAC)
        for ((name, mime) in if (decodesAudio) decoders else decoders.take(1)) {
            val video = mime.startsWith("video")
            val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime) })
            if (video) caps.setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps.build()).build())
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(100_000, 100_000) { input: ByteBuffer, out: ByteBuffer ->
                val bytes = ByteArray(input.remaining()).also { input.get(it) }
                if (video) out.put(bytes)
            })
        }
        runBlocking { WelcomePopupStore(context).markSeen() }
    }

    @After
    fun clearDecoders() {
        ShadowMediaCodecList.reset()
        ShadowMediaCodec.clearCodecs()
    }

    protected fun dump(tag: String) = println("=== $tag\n" + compose.onRoot(useUnmergedTree = true).printToString())

    /** Waits for [cond] while the simulated clock moves on by 100 ms a step (playback, delays). */
    protected fun playUntil(what: String, timeoutMs: Long = 60_000, cond: () -> Boolean) {
        try {
            compose.waitUntil(timeoutMs) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                cond()
            }
        } catch (e: ComposeTimeoutException) {
            dump("timeout: $what")
            println("requests:\n" + stub.requestLog.joinToString("\n"))
            throw AssertionError("timed out waiting for $what", e)
        }
    }

    /** [playUntil] with the app's clock moved by hand (its auto-advance off), 100 ms a step. */
    protected fun tick(what: String, cond: () -> Boolean) = playUntil(what) { compose.mainClock.advanceTimeBy(100); cond() }

    protected fun shows(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    protected fun requested(prefix: String) = stub.requestLog.any { it.startsWith(prefix) }

    /** What the stand-in's monitoring received from the player ("riproduzione" pings). */
    protected fun pings(id: Long) = stub.monitoringEvents
        .filter { it["kind"].toString().trim('"') == "riproduzione" && it["id"].toString() == id.toString() }
        .map { it["evento"].toString().trim('"') to it["secondo"].toString().toInt() }

    /** Posts to the stand-in as the app of an earlier session did (e.g. watch progress). */
    protected fun post(path: String, json: String) {
        http("POST", path, json, stub.tokenFor("demo"), 11)
    }

    /** Clicks the clickable node that holds the centre of the node matched by [m]. */
    protected fun clickAt(m: SemanticsMatcher) {
        val target = compose.onAllNodes(m, useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
        val node = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.contains(target.center) }.minByOrNull { it.boundsInRoot.width * it.boundsInRoot.height }
        if (node == null) compose.onAllNodes(m, useUnmergedTree = true)[0].performClick()
        else compose.onNode(SemanticsMatcher("clickable ${node.id}") { it.id == node.id }, useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Signs in as demo and picks Marco (PIN 1234): the home opens on its hero ("Guarda ora"). */
    protected fun enterAsMarco() {
        signIn()
        launch()
        waitForText("Marco")
        val label = compose.onNodeWithText("Marco", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val tile = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left <= label.center.x && it.boundsInRoot.right >= label.center.x && it.boundsInRoot.bottom <= label.top + 1f }
            .maxBy { it.boundsInRoot.bottom }
        playUntil("the PIN pad", 30_000) {
            if (!shows("1")) runCatching { compose.onNode(SemanticsMatcher("tile of Marco") { it.id == tile.id }, useUnmergedTree = true).performClick() }
            shows("1")
        }
        for (d in "1234") compose.onNodeWithText(d.toString()).performClick()
        waitForText("Guarda ora", timeoutMs = 30_000)
    }

    /** Signs in as Marco and starts [name] from the Live TV tab. */
    protected fun playChannel(name: String) {
        enterAsMarco()
        compose.onNodeWithContentDescription("Live TV").performSemanticsAction(SemanticsActions.OnClick)
        playUntil("the channel list") { shows(name) }
        clickAt(hasText(name))
        playUntil("the live stream") { requested("GET /live/") }
    }

    /** Opens the rail tab [tab] ("Film", "Serie TV"), then [title]'s details, and presses play. */
    protected fun playFromTab(tab: String, title: String) {
        compose.onNodeWithContentDescription(tab).performSemanticsAction(SemanticsActions.OnClick)
        // The home's hero ("Guarda ora") may hold the title too: wait until the tab has replaced it.
        playUntil("$title in $tab", 30_000) { !shows("Guarda ora") && shows(title) }
        val play = hasText("Riproduci") or hasText("Continua") or hasText("RIPRENDI", substring = true)
        // The card is the clickable right above its caption, looked up again on each try: the tab's
        // rows may be laid out anew while it loads, and a tap then reaches nothing. The side rail
        // (wider when it has focus) is left out: a hero's title can sit right below its "Cerca".
        var ticks = 0
        playUntil("details of $title", 30_000) {
            if (ticks++ % 20 == 0) {
                compose.onAllNodes(hasText(title), useUnmergedTree = true).fetchSemanticsNodes().firstNotNullOfOrNull { t ->
                    compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes().firstOrNull {
                        it.boundsInRoot.left >= contentLeft && it.boundsInRoot.left <= t.boundsInRoot.left + 1f && it.boundsInRoot.right > t.boundsInRoot.left &&
                            it.boundsInRoot.bottom <= t.boundsInRoot.top + 1f && it.boundsInRoot.bottom > t.boundsInRoot.top - 40f
                    }
                }?.let { card ->
                    compose.onNode(SemanticsMatcher("card of $title") { it.id == card.id }, useUnmergedTree = true)
                        .performSemanticsAction(SemanticsActions.OnClick)
                }
            }
            shows(play)
        }
        clickAt(play)
        playUntil("the player of $title") {
            stub.requestLog.any { it.startsWith("GET /media/vod/") || it.startsWith("GET /media/hls/") }
        }
    }

    protected fun shows(m: SemanticsMatcher) = compose.onAllNodes(m, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** A key from the remote, delivered to the activity as the system does. */
    protected fun pressKey(keyCode: Int) {
        scenario!!.onActivity {
            it.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode))
            it.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, keyCode))
        }
        compose.waitForIdle()
    }
}
