package com.eltarex.stream.browse

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J15: browsing by genre (all titles, films, series, anime), with filters and paging; J16: a genre's own list. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class CategoriesTest : BrowseAppTest() {

    @Test
    fun browseByGenreAndOpenATitle() {
        enterAs()
        openTab("Sfoglia")
        waitForText("12 titoli")
        tap("Azione")
        waitForText("3 titoli")
        assertTrue(shows("AZIONE") && shows("Rosso Corsa") && shows("La Grande Fuga"))
        assertFalse(shows("Pizza, Amore e Fantasia"))

        clickTileOf("La Grande Fuga")
        waitForRequest("/api/vod/movie/101")
    }

    /** J16: holding a genre tab opens the genre's own list; a title there opens its details. */
    @Test
    fun holdingAGenreOpensItsListAndATitleItsDetails() {
        enterAs()
        openTab("Sfoglia")
        waitForText("12 titoli")
        val tab = contentNodes("Azione").first()
        compose.onNode(SemanticsMatcher("tab Azione") { it.id == tab.id }).performSemanticsAction(SemanticsActions.OnLongClick)
        // The list fills the screen, without the side rail.
        // A node collection keeps the nodes of its first fetch: the poster is asked for anew each time.
        val poster = { compose.onAllNodesWithContentDescription("La Grande Fuga") }
        waitShowing { !shows("12 titoli") && poster().fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Azione").fetchSemanticsNodes().isNotEmpty())
        assertTrue(compose.onAllNodesWithContentDescription("Pizza, Amore e Fantasia").fetchSemanticsNodes().isEmpty())
        poster()[0].performSemanticsAction(SemanticsActions.OnClick)
        waitForRequest("/api/vod/movie/101")
    }

    @Test
    fun eachTabBrowsesItsOwnKindOfTitles() {
        enterAs()
        openTab("Film")
        waitForText("8 titoli")
        assertTrue(shows("Azione") && shows("Documentari"))
        assertFalse(shows("Serie TV Crime") || shows("Animazione e Anime") || shows("La Casa dei Segreti"))

        openTab("Serie TV")
        waitShowing { shows("Serie TV Crime") && shows("2 titoli") }
        assertTrue(shows("Commissario Bruni"))
        assertFalse(shows("Azione") || shows("Roma Criminale"))

        openTab("Anime")
        waitShowing { shows("Animazione e Anime") && shows("Samurai di Napoli") }
        assertFalse(shows("Serie TV Crime") || shows("Commissario Bruni"))
    }

    @Test
    fun pagingStopsAtTheLastPage() {
        enterAs()
        openTab("Sfoglia")
        waitForText("12 titoli")
        // Every card is on screen, so the grid asks for more; page 1 of 1 is the last one.
        advance(1_000)
        val pages = requests("/api/vod/categories/0")
        assertEquals(pages.toString(), 1, pages.size)
        assertTrue(pages.single().contains("page=1"))
    }

    @Test
    fun filtersCombineAndFollowTheGenre() {
        enterAs()
        openTab("Sfoglia")
        waitForText("12 titoli")

        tap("Filtri")
        waitForText("Anno di uscita")
        advance(500)
        tap("Dal 2020")
        tap("7+")
        tap("Applica")
        // 2020 or later and rated 7 or more: not the 2019 documentary rated 8.1, nor the 6.9 comedy.
        waitForText("7 titoli")
        assertFalse(shows("Le Stelle di Sicilia") || shows("Pizza, Amore e Fantasia"))
        assertTrue(requests("/api/vod/categories/0").last().let { it.contains("year_from=2020") && it.contains("min_rating=7.0") })

        tap("Drammatico")
        waitForText("1 titoli")
        assertTrue(shows("Il Silenzio di Venezia"))
        assertFalse(shows("Tramonto a Capri"))

        tap("Filtri")
        waitForText("Anno di uscita")
        advance(500)
        tap("Reimposta")
        tap("Applica")
        waitForText("2 titoli")
        assertTrue(shows("Tramonto a Capri"))
    }
}
