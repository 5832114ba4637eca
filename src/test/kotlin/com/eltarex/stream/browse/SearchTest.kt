package com.eltarex.stream.browse

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
        // The type chips answer to touch.
        compose.onNodeWithText("Film · 1").performClick()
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
        query = ""
        waitForText("Ricerche recenti")
        assertEquals(listOf("napoli"), historyChips())

        // A genre shortcut searches at once and goes first in the history.
        rightmost("Thriller")
        waitForText("La Grande Fuga")
        commandKey(CLEAR)
        query = ""
        waitShowing { historyChips() == listOf("thriller", "napoli") }

        tap("Cancella cronologia")
        waitGone("Ricerche recenti")
        assertTrue(runBlocking { SearchHistoryStore(context).get() }.isEmpty())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun onAPhoneTheSearchFieldTakesTypedText() {
        contentLeft = 0f
        enterAs()
        // "Cerca" follows the tabs in the bottom bar.
        waitShowing { compose.onAllNodesWithContentDescription("Kids").fetchSemanticsNodes().isNotEmpty() }
        val bar = compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(hasContentDescription("Kids"))).fetchSemanticsNode().id
        compose.onNode(SemanticsMatcher("bottom bar") { it.id == bar }).performScrollToNode(hasText("Cerca"))
        tap("Cerca")
        waitShowing { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("napoli")
        advance(1_000)
        waitForText("Samurai di Napoli")
        // The requestable titles come with their own answer.
        waitForText("Il Sole di Napoli")
    }

    private var query = ""

    /**
     * Presses the on-screen keys of [text] one by one as a user does: after each key the debounce
     * passes and, from two characters on, the answer for the query so far is shown.
     */
    private fun type(text: String) {
        for (c in text) {
            tap(c.toString())
            query += c
            advance(1_000)
            if (query.length >= 2) waitShowing {
                requests("/api/vod/search?q=$query").isNotEmpty() &&
                    (shows("risultati", substring = true) || shows("Eltarex", substring = true) || shows("Nessun risultato", substring = true))
            }
        }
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
