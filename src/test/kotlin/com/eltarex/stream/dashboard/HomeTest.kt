package com.eltarex.stream.dashboard

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.preferences.HomeLayoutStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The home screen (J10): its rows, the per-profile layout and the silent refresh. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class HomeTest : DashboardAppTest() {

    @After
    fun resetLayouts() = runBlocking {
        HomeLayoutStore(context).reset("11")
        HomeLayoutStore(context).reset("12")
    }

    private val homeList = SemanticsMatcher("home list") {
        it.config.contains(SemanticsProperties.VerticalScrollAxisRange) && it.config.contains(androidx.compose.ui.semantics.SemanticsActions.ScrollToIndex) &&
            it.boundsInRoot.width > 1000f
    }

    /** Scrolls the home from top to bottom and returns its texts in the order they show. */
    private fun homeTexts(): List<String> {
        val seen = LinkedHashSet<String>()
        val textInHome = SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and hasAnyAncestor(homeList)
        var index = 0
        while (runCatching { compose.onNode(homeList).performScrollToIndex(index) }.isSuccess) {
            compose.waitForIdle()
            compose.onAllNodes(textInHome, useUnmergedTree = true).fetchSemanticsNodes()
                .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
                .forEach { node -> node.config[SemanticsProperties.Text].forEach { seen += it.text } }
            index++
        }
        return seen.toList()
    }

    private fun seed(vararg calls: Pair<String, String>) {
        val token = stub.tokenFor("demo")
        for ((path, body) in calls) http("POST", path, body, token = token, profileId = 11)
    }

    /** J10: every row of the home, with the profile's continue watching, list and reactions; "see all" of continue watching. */
    @Test
    fun homeShowsItsRows() {
        seed(
            "api/me/watch-progress" to """{"vod_item_id":103,"position_ms":600000,"duration_ms":1500000}""",
            "api/me/favourites" to """{"vod_item_id":110}""",
            "api/vod/106/reaction" to """{"type":"hot"}""",
            "api/vod/107/reaction" to """{"type":"like"}""",
        )
        enterAsMarco()
        val rows = listOf(
            "Cosa guardo?", "Piattaforme", "Continua a guardare", "Top 10 nel mondo", "La mia lista", "Per te stasera",
            "Azione", "Notti italiane", "Serie TV Crime", "Novità", "Del momento", "Ti sono piaciuti", "TV in diretta", "Commedia",
        )
        // The rows fill in as their answers come (the category rows last): wait for all of them.
        compose.waitUntil(15_000) { homeTexts().containsAll(rows) }
        val texts = homeTexts()
        val missing = rows.filter { it !in texts }
        assertTrue("missing rows $missing in $texts", missing.isEmpty())
        assertEquals(rows, texts.filter { it in rows }.distinct())
        assertTrue("banner of the backend's sections", "Guarda ora" in texts)

        var index = 0
        while (!shows(hasText("Continua a guardare"))) compose.onNode(homeList).performScrollToIndex(index++)
        val title = compose.onNode(hasText("Continua a guardare"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        val seeAll = compose.onAllNodes(hasText("Vedi tutto"), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top > title.top }.minBy { it.boundsInRoot.top }
        compose.onNode(SemanticsMatcher("see all of continue watching") { it.id == seeAll.id }, useUnmergedTree = true).performClick()
        waitForGone(homeChip)
        waitFor(hasText("· 1"))
        waitFor(hasContentDescription("Riprendi Il Silenzio di Venezia", substring = true))
    }

    /** Rule: hidden sections and their order belong to the active profile (Marco's layout, not Bimbi's). */
    @Test
    fun sectionsAreHiddenAndOrderedPerProfile() {
        runBlocking {
            HomeLayoutStore(context).setHidden("11", setOf("top10"))
            HomeLayoutStore(context).setOrder("11", listOf("ai", "personalized"))
            HomeLayoutStore(context).setHidden("12", setOf("ai"))
        }
        enterAsMarco()
        // The AI collections and the category rows come with their own answers.
        compose.waitUntil(15_000) { homeTexts().let { "Notti italiane" in it && "Azione" in it } }
        val texts = homeTexts()
        assertFalse("top 10 hidden for Marco", "Top 10 nel mondo" in texts)
        val ai = texts.indexOf("Notti italiane")
        val forYou = texts.indexOf("Per te stasera")
        val action = texts.indexOf("Azione")
        assertTrue("AI collections kept for Marco: $texts", ai >= 0)
        assertTrue("Marco's order ai, personalized, then the rest: $texts", ai < forYou && forYou < action)
    }

    /** J10: coming back to the app refreshes the home silently (a title added elsewhere shows in "La mia lista"). */
    @Test
    fun homeRefreshesSilentlyOnReturn() {
        enterAsMarco()
        assertFalse("La mia lista" in homeTexts())
        seed("api/me/favourites" to """{"vod_item_id":110}""")
        scenario!!.moveToState(Lifecycle.State.STARTED)
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        compose.onNode(homeList).performScrollToIndex(0)
        compose.waitUntil(15_000) { "La mia lista" in homeTexts() }
        compose.onNode(homeList).performScrollToIndex(0)
        assertTrue("no loader in between", shows(homeChip))
    }

    /** J10 on a remote: Right leaves the rail and Down walks through the rows, continue watching included. */
    @Test
    fun theRemoteWalksDownTheRows() {
        seed("api/me/watch-progress" to """{"vod_item_id":103,"position_ms":600000,"duration_ms":1500000}""")
        enterAsMarco()
        pressKey(KeyEvent.KEYCODE_DPAD_RIGHT)
        repeat(5) { pressKey(KeyEvent.KEYCODE_DPAD_DOWN) }
        val focused = compose.onAllNodes(isFocused()).fetchSemanticsNodes().single()
        assertTrue("focus in the rows, not the rail", focused.boundsInRoot.left >= contentLeft)
    }
}
