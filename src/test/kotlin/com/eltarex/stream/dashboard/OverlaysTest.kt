package com.eltarex.stream.dashboard

import android.view.KeyEvent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stubs.backend.BackendStub
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.nio.file.Files

/** The global overlays: the idle screensaver (J13) and the match alert (J14), with the idle timer and the alert window. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class OverlaysTest : DashboardAppTest() {

    private var sportServer: BackendStub? = null
    private val screensaver = hasText("Premi un tasto per uscire")

    @After
    fun stopSportServer() {
        sportServer?.stop()
    }

    /**
     * A stand-in whose sport events kick off [Event.offsetMin] minutes from now (the catalogue's events
     * are anchored to the server's start); the app is pointed at it.
     */
    private class Event(val id: String, val home: String, val away: String, val offsetMin: Int, val big: Boolean)

    private fun sportServer(vararg events: Event): BackendStub {
        val base = BackendStub.defaultDir()
        val root = Json.parseToJsonElement(Files.readString(base.resolve("catalogue.json"))).jsonObject
        val sport = root.getValue("sport").jsonObject
        val list = JsonArray(events.map { e ->
            buildJsonObject {
                put("id", e.id); put("country", "it"); put("home", e.home); put("away", e.away)
                put("start_offset_min", e.offsetMin); put("stream_id", 1003); putJsonArray("alt_stream_ids") {}
                put("round", 28); put("venue", "Stadio del Golfo"); put("big_match", e.big)
            }
        })
        val dir = Files.createTempDirectory("sport-stub")
        Files.writeString(dir.resolve("catalogue.json"), JsonObject(root + ("sport" to JsonObject(sport + ("events" to list)))).toString())
        Files.createSymbolicLink(dir.resolve("media"), base.resolve("media"))
        return BackendStub.start(0, dir).also {
            sportServer = it
            it.state.paid = paid
            System.setProperty("eltarex.backend.url", it.baseUrl)
        }
    }

    /** J13: after five idle minutes the screensaver covers the app; a key only wakes it (focus stays put). */
    @Test
    fun idleScreensaverShowsAndAnyKeyWakesIt() {
        enterAsMarco()
        waitFor(rail("Home") and isFocused())
        compose.mainClock.advanceTimeBy(5 * 60_000L)
        waitFor(screensaver)
        pressKey(KeyEvent.KEYCODE_DPAD_DOWN)
        waitForGone(screensaver)
        assertTrue("the waking key moves nothing", shows(rail("Home") and isFocused()))
    }

    /** Rule: every key restarts the five-minute countdown. */
    @Test
    fun anyKeyRestartsTheIdleCountdown() {
        enterAsMarco()
        compose.mainClock.advanceTimeBy(4 * 60_000L)
        pressKey(KeyEvent.KEYCODE_DPAD_DOWN)
        compose.mainClock.advanceTimeBy(4 * 60_000L)
        compose.waitForIdle()
        assertFalse(shows(screensaver))
        compose.mainClock.advanceTimeBy(61_000L)
        waitFor(screensaver)
    }

    /** J14: a big match 15 to 11 minutes before kickoff shows the alert; opening it brings up the DAZN GO tab. */
    @Test
    fun bigMatchAboutToStartOpensTheSportTab() {
        val server = sportServer(Event("ev-big", "Vesuvio FC", "Lupi Roma", 14, big = true))
        signInIptvOnly(server)
        launch()
        waitFor(hasText("Vesuvio FC vs Lupi Roma"))
        assertTrue(shows(hasText("Sta per iniziare", substring = true)))
        compose.onNode(hasText("Vesuvio FC vs Lupi Roma", substring = true) and hasClickAction()).performClick()
        waitForGone(hasText("Vesuvio FC vs Lupi Roma"))
        dumpAll()
        waitFor(hasText("Italia", substring = true))
    }

    /**
     * Rule: of the matches in their window the earliest kickoff alerts, but only a big match, and live only in
     * its first four minutes: the small match and the long-started one kick off earlier and stay quiet.
     * Back while the alert shows closes it, not the app, also when the home opened after the alert came up.
     */
    @Test
    fun matchAlertWindow() {
        sportServer(
            Event("ev-old", "Aquile Milano", "Etna Catania", -35, big = true),
            Event("ev-small", "Laguna Venezia", "Stella Torino", -2, big = false),
            Event("ev-live", "Vesuvio FC", "Lupi Roma", -1, big = true),
        )
        signIn("admin", sportServer!!)
        launch()
        waitFor(hasText("Vesuvio FC vs Lupi Roma"))
        assertTrue(shows(hasText("È INIZIATA ORA")))
        assertFalse(shows(hasText("Aquile Milano vs Etna Catania")))
        assertFalse(shows(hasText("Laguna Venezia vs Stella Torino")))
        pickProfile("Staff")
        waitFor(homeChip)
        assertTrue(shows(hasText("Vesuvio FC vs Lupi Roma")))
        pressKey(KeyEvent.KEYCODE_BACK)
        waitForGone(hasText("Vesuvio FC vs Lupi Roma"))
        assertFalse(shows(hasText("Vuoi uscire da Eltarex Stream?")))
    }
}
