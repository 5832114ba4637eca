package com.eltarex.stream.live

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.livetv.LiveChannelHistoryStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J32: the Live TV tab against the stand-in's backend (line credentials) and Xtream panel. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class LiveTvTest : LiveAppTest() {

    @Test
    fun theLineCategoriesAndChannelsShowAndAChannelPlaysAsLiveId() {
        openTab("Live TV")
        // Prima categoria del pannello, coi suoi canali.
        waitForText("Canale Azzurro")
        waitForText("Tele Vesuvio")
        ok("Sport SAT")
        waitForText("Sport Arena 1")
        assertTrue(cards("Canale Azzurro").isEmpty())
        ok("Sport Arena 2")
        // Il player apre "live_1004" e chiede al backend l'URL del canale.
        waitForRequest("GET /api/live/stream-url/1004")
    }

    @Test
    fun theGuideOpensOnTheSelectedCategoryAndTunesAChannel() {
        openTab("Live TV")
        waitForText("Canale Azzurro")
        ok("Notizie")
        waitForText("Notizie 24")
        ok("Guida TV")
        waitForText("GUIDA TV")
        // La griglia parte dalla categoria scelta: i programmi del suo canale.
        waitForText("TG 24")
        val before = stub.requestLog.size
        ok(compose.onNode(hasText("1") and hasText("Notizie 24")))
        waitForRequest("GET /api/live/stream-url/1006", since = before)
        assertTrue(compose.onAllNodesWithText("GUIDA TV").fetchSemanticsNodes().isEmpty())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun onAPhoneTheChipsAndTheGridPlayAndMarkChannels() {
        openTabByTouch("Live TV")
        waitForText("Canale Azzurro")
        compose.onNodeWithText("Sport SAT").performClick()
        waitForText("Sport Arena 1")
        // Pressione lunga: preferito; tocco: si apre il player.
        compose.onNodeWithText("Calcio Più").performTouchInput { longClick() }
        waitForText("Preferiti")
        val before = stub.requestLog.size
        compose.onAllNodesWithText("Sport Arena 1").onLast().performClick()
        waitForRequest("GET /api/live/stream-url/1003", since = before)
    }

    @After
    fun forgetLine() = runBlocking { SelectedIptvLineStore(context).clear() }

    @Test
    fun withAnExpiredLineTheTabSaysSo() {
        // La linea scelta in "Le mie linee" è scaduta: il backend risponde has_iptv=false.
        runBlocking { SelectedIptvLineStore(context).set(3) }
        openTab("Live TV")
        waitForText("Live TV non disponibile")
        waitForText("La linea \"Linea Scaduta\" è scaduta: rinnovala per vedere la TV in diretta.")
        assertTrue(stub.requestLog.none { it.startsWith("GET /player_api.php") && "demo_old" in it })
    }

    @Test
    fun recentChannelsPutTheLastPlayedFirstOnce() {
        openTab("Live TV")
        for (name in listOf("Canale Azzurro", "Tele Vesuvio", "Canale Azzurro")) {
            waitForText(name)
            // La card della griglia (sotto l'eventuale riga "Recenti"): si apre il player, poi indietro.
            ok(compose.onAllNodesWithText(name).onLast())
            compose.waitUntil(15_000) { compose.onAllNodesWithText("Guida TV").fetchSemanticsNodes().isEmpty() }
            back()
            waitForText("Guida TV")
        }
        waitForText("Recenti")
        // L'ultimo avviato davanti, e una volta sola (i recenti del profilo restano tra un test e l'altro).
        val recent = memoRow("Recenti")
        assertEquals(listOf("Canale Azzurro", "Tele Vesuvio"), recent.take(2))
        assertEquals(1, recent.count { it == "Canale Azzurro" })
    }

    @Test
    fun favouritesBelongToTheProfileThatMarkedThem() {
        openTab("Live TV", profileIndex = 0, pin = "1234")
        waitForText("Tele Vesuvio")
        compose.onNodeWithText("Tele Vesuvio").performSemanticsAction(SemanticsActions.OnLongClick)
        waitForText("Preferiti")
        assertEquals(listOf("Tele Vesuvio"), memoRow("Preferiti"))

        // L'altro profilo ha i suoi preferiti (nessuno).
        scenario!!.close()
        launch()
        pickProfile(1)
        waitFor(androidx.compose.ui.test.hasContentDescription("Live TV"))
        compose.onNode(androidx.compose.ui.test.hasContentDescription("Live TV")).performClick()
        waitForText("Tele Vesuvio")
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("Preferiti")).fetchSemanticsNodes().isEmpty())

        // Quelli di Marco restano suoi.
        val marco = runBlocking { LiveChannelHistoryStore(context).favFlow("11").first() }
        assertEquals(listOf(1002L), marco.map { it.streamId })
    }

    /** Names on the cards of the memo row under [title], left to right. */
    private fun memoRow(title: String): List<String> {
        val top = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.bottom
        val row = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
            .fetchSemanticsNodes()
            .filter { it.boundsInRoot.top >= top }
            .minBy { it.boundsInRoot.top }
        return row.children.map { card -> card.config.getOrNull(SemanticsProperties.Text)!!.first().text }
    }
}
