package com.eltarex.stream.browse

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.search.SearchHistoryStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J22: search with the TV keyboard, requestable titles, type chips, history and genre shortcuts. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class SearchTest : BrowseAppTest() {

    @Before
    fun emptyHistory() = runBlocking { SearchHistoryStore(context).clear() }

    @Test
    fun searchShowsResultsAndTitlesToRequest() {
        enterAs()
        openTab("Cerca")
        waitForText("Esplora per genere")
        type("napoli")
        waitForText("Samurai di Napoli")
        waitForText("Non ancora su Eltarex")
        assertTrue(shows("Il Sole di Napoli") && shows("RICHIEDI"))

        clickTileOf("Il Sole di Napoli")
        waitForRequest("/api/vod/tmdb/movie/900001")
    }

    @Test
    fun oneCharacterDoesNotSearchAndChipsSplitByType() {
        enterAs()
        openTab("Cerca")
        waitForText("Esplora per genere")
        type("l")
        assertEquals(emptyList<String>(), requests("/api/vod/search"))
        assertTrue(shows("Esplora per genere"))

        type("a")
        waitForText("2 risultati")
        assertEquals(listOf("GET /api/vod/search?q=la"), requests("/api/vod/search"))
        tap("Film · 1")
        waitForText("1 risultati")
        assertTrue(shows("La Grande Fuga"))
        assertFalse(shows("La Casa dei Segreti"))
    }

    @Test
    fun historyKeepsTheNewestFirstAndOnlyTheLongestOfAQuery() {
        enterAs()
        openTab("Cerca")
        waitForText("Esplora per genere")
        // Each letter is searched on its own: "na", "nap", ... "napoli" all find titles.
        for (c in "napoli") type(c.toString())
        waitForText("Samurai di Napoli")
        commandKey(CLEAR)
        waitForText("Ricerche recenti")
        assertEquals(listOf("napoli"), historyChips())

        // A genre shortcut searches at once and goes first in the history.
        rightmost("Thriller")
        waitForText("La Grande Fuga")
        commandKey(CLEAR)
        waitShowing { historyChips() == listOf("thriller", "napoli") }

        tap("Cancella cronologia")
        waitGone("Ricerche recenti")
        assertTrue(runBlocking { SearchHistoryStore(context).get() }.isEmpty())
    }

    /** Presses the on-screen keys of [text], then lets the search debounce pass. */
    private fun type(text: String) {
        for (c in text) tap(c.toString())
        advance(1_000)
    }

    /** The icon keys above the letters: microphone, space, backspace, clear. */
    private fun commandKey(index: Int) {
        val a = contentNodes("a").first().boundsInRoot
        val keys = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= a.top && it.boundsInRoot.bottom > a.top - 100f && it.boundsInRoot.left >= a.left - 1f }
            .filter { SemanticsProperties.Text !in it.config }
            .sortedBy { it.boundsInRoot.left }
        val key = keys[index]
        compose.onNode(SemanticsMatcher("key $index") { it.id == key.id }).performSemanticsAction(SemanticsActions.OnClick)
        advance(1_000)
    }

    /** The history chips of the results pane, left to right. */
    private fun historyChips(): List<String> {
        val header = compose.onAllNodesWithText("Ricerche recenti", useUnmergedTree = true).fetchSemanticsNodes()
            .firstOrNull()?.boundsInRoot ?: return emptyList()
        return compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top > header.bottom && it.boundsInRoot.top < header.bottom + 150f && it.boundsInRoot.left >= header.left - 1f }
            .sortedBy { it.boundsInRoot.left }
            .mapNotNull { it.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString("") }
    }

    /** Taps the rightmost element showing [text] (the genre tiles sit right of the keyboard). */
    private fun rightmost(text: String) {
        val node = contentNodes(text).maxBy { it.boundsInRoot.left }
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performSemanticsAction(SemanticsActions.OnClick)
        advance(1_000)
    }

    private companion object {
        const val CLEAR = 3
    }
}
