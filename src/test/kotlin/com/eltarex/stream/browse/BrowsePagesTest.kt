/*
 * Runs five UI tests on a TV-sized screen, each entering the app, reaching a browse page and
 * checking both what shows and which backend requests were logged. The inherited helpers tap by
 * text or content description, wait on the screen and read the stub's request log. Some tests wait
 * for a condition to hold rather than asserting at once, so content that arrives from later
 * answers still counts.
 */
package com.eltarex.stream.browse

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J17 kids section, J18 platforms, J19 AI collection, J20 mood cinema, J21 favourites. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class BrowsePagesTest : BrowseAppTest() {

    @Test
    fun kidsTabShowsTheKidsSection() {
        enterAs()
        openTab("Kids")
        waitForRequest("/api/vod/section/kids")
        waitForDescribed("Il Piccolo Gondoliere")
        waitForDescribed("Nonna Pina in Vacanza")
        assertFalse(showsDescribed("Roma Criminale"))

        tapDescribed("Il Piccolo Gondoliere")
        // The tap is checked through the detail request for the title's id, not through the screen
        // it opens.
        waitForRequest("/api/vod/movie/109")
    }

    @Test
    fun platformPageFiltersByTypeGenreAndSort() {
        enterAs()
        openTab("Piattaforme")
        waitForDescribed("Netflix")
        tapDescribed("Netflix")
        // Worked count: Netflix has 4 titles, "Film" leaves 2 and "Crime" leaves 1, which is Roma
        // Criminale.
        waitForText("4 titoli disponibili")

        tap("Film")
        waitForText("2 titoli disponibili")
        tap("Crime")
        waitForText("1 titoli disponibili")
        assertTrue(showsDescribed("Roma Criminale"))
        assertFalse(showsDescribed("La Grande Fuga"))

        // Another type drops the chosen genre: both Netflix series, not only the crime one.
        tap("Serie TV")
        waitForText("2 titoli disponibili")
        assertTrue(showsDescribed("La Casa dei Segreti") && showsDescribed("Samurai di Napoli"))
        // The last platform request must carry no genre parameter, so the genre was dropped from
        // the query as well as from the screen.
        assertFalse(requests("/api/vod/platform/netflix").last().contains("genre="))

        // Newest first, then A-Z.
        assertTrue(left("Samurai di Napoli") < left("La Casa dei Segreti"))
        // Posters are compared by their left edge: by default Samurai di Napoli sits left of La
        // Casa dei Segreti, and "Titolo A-Z" must swap them.
        tap("Filtri")
        waitForText("Ordina per")
        advance(500)
        tap("Titolo A-Z")
        tap("Applica")
        waitShowing { requests("/api/vod/platform/netflix").last().contains("sort=title") && left("La Casa dei Segreti") < left("Samurai di Napoli") }
        assertTrue(requests("/api/vod/platform/netflix").last().contains("type=tv"))
    }

    @Test
    fun aiCollectionOpensFromHome() {
        enterAs()
        // The home list and its AI collections' row come with their own answers, and the list is
        // laid out anew as each arrives: the row is looked up again until its "Vedi tutto" takes the tap.
        // A node collection keeps the nodes of its first fetch, so the lists are asked for anew each time.
        waitShowing {
            runCatching {
                // The home list is the first vertically scrollable node that inContent accepts,
                // and it is matched by id so the scroll targets that one list.
                val home = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                    .fetchSemanticsNodes().first { it.inContent() }
                compose.onNode(SemanticsMatcher("home list") { it.id == home.id }).performScrollToNode(hasText("Notti italiane"))
                val title = compose.onAllNodesWithText("Notti italiane", useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
                val seeAll = compose.onAllNodesWithText("Vedi tutto").fetchSemanticsNodes()
                    .filter { it.boundsInRoot.top > title.top }.minBy { it.boundsInRoot.top }
                compose.onNode(SemanticsMatcher("see all") { it.id == seeAll.id }).performSemanticsAction(SemanticsActions.OnClick)
            }.isSuccess
        }

        waitForText("COLLEZIONE AI · 4 TITOLI")
        assertTrue(shows("Storie che accadono dopo il tramonto, da Roma a Venezia."))
        assertTrue(shows("La Grande Fuga") && shows("Le Stelle di Sicilia"))
        assertFalse(shows("Pizza, Amore e Fantasia"))

        tap("← Indietro")
        waitGone("COLLEZIONE AI · 4 TITOLI")
    }

    @Test
    fun moodPresetGivesTitlesWithReasons() {
        enterAs()
        openTab("Mood")
        waitForText("Cosa guardo stasera?")
        tap("Adrenalina")
        waitForText("“adrenalina azione”")
        waitForText("La Grande Fuga")
        waitShowing { shows("Per un umore \"adrenalina azione\"", substring = true) }
        // The waiting text must be gone once the reasons are shown.
        assertFalse(shows("Sto scrivendo perché ti piaceranno…"))

        // Back from the results goes back to choosing a mood, not out of the page.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Cosa guardo stasera?")
        assertFalse(shows("La Grande Fuga"))
    }

    @Test
    fun favouritesFilterByType() {
        // Favourites 101 and 120 are added to the demo account's data before entering, so the list
        // has them from its first load.
        stub.state.data(stub.state.account("demo")!!, 11).favourites += listOf(101L, 120L)
        enterAs()
        tap("I miei preferiti")
        waitForDescribed("La Casa dei Segreti")
        assertTrue(showsDescribed("La Grande Fuga"))

        tap("Film")
        // The filter result is awaited rather than asserted at once, and the remaining title is
        // checked only afterwards.
        waitShowing { !showsDescribed("La Casa dei Segreti") }
        assertTrue(showsDescribed("La Grande Fuga"))

        tap("Serie TV")
        waitShowing { !showsDescribed("La Grande Fuga") }
        assertTrue(showsDescribed("La Casa dei Segreti"))

        tap("Tutti")
        waitShowing { showsDescribed("La Grande Fuga") && showsDescribed("La Casa dei Segreti") }
    }

    /**
     * Returns the left edge of the first in-content node, from the unmerged tree, whose content
     * description is exactly the given text; it fails if none is found.
     */
    private fun left(description: String): Float =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(description)), useUnmergedTree = true)
            .fetchSemanticsNodes().first { it.inContent() }.boundsInRoot.left
}
