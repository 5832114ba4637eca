package com.eltarex.stream.live

import android.os.Looper
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J33, J34: the sport tab and its Esplora page against the stand-in's sport hub. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class SportTest : LiveAppTest() {

    @Test
    fun anEventOfTheSelectedCountryPlaysOnItsChannel() {
        openTab("DAZN")
        waitForText("IN ONDA ORA")
        // La card della griglia live (l'hero mostra la stessa partita).
        val before = stub.requestLog.size
        ok(compose.onAllNodes(hasText("Laguna Venezia") and hasText("2 – 2")).onLast())
        waitForRequest("GET /api/live/stream-url/1004", since = before)
        // Aperto come sorgente DAZN: OK nel player apre lo zapper dei canali sport, non quello Live TV.
        key(Key.DirectionCenter)
        waitForText("🇮🇹 Italia")
    }

    @Test
    fun theCountryStripSwitchesEventsAndChannels() {
        openTab("DAZN")
        waitForText("IN ONDA ORA")
        ok(compose.onNode(hasText("España")))
        waitForRequest("GET /api/dazn/events?country=es")
        // In Spagna nessuna partita in onda: solo quella a seguire, e il canale del paese.
        waitFor(hasText("Etna Catania") and hasText("Aquile Milano") and hasText("VS"), merged = true)
        waitForText("Calcio Più")
        assertTrue(compose.onAllNodesWithText("IN ONDA ORA").fetchSemanticsNodes().isEmpty())
        assertTrue(cards("Laguna Venezia").isEmpty())
        // La zona tedesca non è attiva.
        ok(compose.onNode(hasText("Deutschland")))
        waitForText("Questa zona sarà presto disponibile.")
    }

    @Test
    fun eventsAreGroupedByStatusAndFinishedOnesAreLeftOut() {
        openTab("DAZN")
        waitForText("OGGI · A SEGUIRE")
        val liveTop = top(compose.onNodeWithText("IN ONDA ORA").fetchSemanticsNode())
        val upcomingTop = top(compose.onNodeWithText("OGGI · A SEGUIRE").fetchSemanticsNode())
        assertTrue(liveTop < upcomingTop)
        // In onda (con punteggio e minuto) sotto "IN ONDA ORA".
        for (teams in listOf("Laguna Venezia" to "2 – 2", "Vesuvio FC" to "1 – 0")) {
            val card = cards(teams.first, teams.second).maxBy { top(it) }
            assertTrue(top(card) in liveTop..upcomingTop)
        }
        // A seguire (ora e "VS") sotto "OGGI · A SEGUIRE".
        for (team in listOf("Aquile Milano", "Lupi Roma")) {
            val card = cards(team, "VS").single()
            assertTrue(top(card) > upcomingTop)
        }
        assertEquals(2, compose.onAllNodes(hasText("VS")).fetchSemanticsNodes().size)
        // Conclusa (Stella Torino – Vesuvio FC, 0 – 3): non compare.
        assertTrue(cards("Stella Torino", "Vesuvio FC").isEmpty())
        assertTrue(compose.onAllNodesWithText("0 – 3").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun esploraShowsTheStandingsAndTheHubOfTheChosenTeam() {
        openTab("DAZN")
        waitForText("IN ONDA ORA")
        ok("Esplora")
        // Classifica del paese e, subito, la scheda della prima: news e rosa.
        waitForText("Vesuvio, Marino recupera per il derby")
        hub().performScrollToNode(hasText("Enzo Marino"))
        waitForText("ROSA")
        // Un'altra squadra della classifica: la sua scheda prende il posto della prima.
        ok(compose.onAllNodesWithText("Lupi Roma").onFirst())
        // La scheda si chiede 280 ms dopo la scelta: l'orologio (finto) del thread principale va avanti.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitForText("Lupi, allenamento a porte chiuse a Trigoria")
        hub().performScrollToNode(hasText("Francesco Testa"))
        assertTrue(compose.onAllNodesWithText("Enzo Marino").fetchSemanticsNodes().isEmpty())
        waitForRequest("GET /api/team/lupi-roma")
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun onAPhoneEsploraShowsTheStandingsChipsAndTheTeamHub() {
        openTabByTouch("DAZN")
        waitForText("IN ONDA ORA")
        compose.onNodeWithText("Esplora").performClick()
        waitForText("Vesuvio, Marino recupera per il derby")
        compose.onAllNodesWithText("Lupi Roma").onFirst().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitForText("Lupi, allenamento a porte chiuse a Trigoria")
    }

    /** The team hub's list, beside the standings. */
    private fun hub() = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasText("NEWS")))

    private fun top(node: SemanticsNode) = node.boundsInRoot.top
}
