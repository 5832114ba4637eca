package com.eltarex.stream.details

import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.printToString
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.preferences.WelcomePopupStore
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Details, actor, requests and admin actions (J23–J26), driven through MainActivity. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class DetailsTest : AppTest() {

    @Before
    fun clearLocalState() = runBlocking {
        WatchHistoryStore(context).clear()
        WelcomePopupStore(context).markSeen()
    }

    @Test
    fun movieDetailsShowInfoAndSaveReactionAndWatched() {
        enter()
        openTitle("La Grande Fuga")
        clickAt(hasText("TRAILER"))
        waitFor("the trailer") { requested("GET /media/trailer/yt-grandefuga") }
        Espresso.pressBack()
        clickAt(hasContentDescription("Mi piace"))
        waitFor("the like") { requested("POST /api/vod/101/reaction") }
        clickAt(hasContentDescription("Segna come visto"))
        waitFor("the watched mark") { requested("POST /api/me/mark-watched") && shows(hasContentDescription("Già visto")) }
        scrollTo(hasText("Informazioni"))
        scrollTo(hasText("Paolo Ferri"))
        scrollTo(hasText("Correlati"))
        compose.onNode(card("Rosso Corsa"), useUnmergedTree = true).performClick()
        waitFor("the related title") { requested("GET /api/vod/movie/110") }
    }

    @Test
    fun seriesOpensTheSeasonWatchedMostRecently() {
        val day = 86_400_000L
        saveRemoteProgress(122, 0, System.currentTimeMillis() - 2 * day)
        saveRemoteProgress(120, 0, System.currentTimeMillis() - day)
        enter()
        openTitle("La Casa dei Segreti")
        waitFor("season 1 resumed") { shows(hasText("RIPRENDI S1 E1")) && shows(hasText("La governante")) }
    }

    @Test
    fun resumeGoesToTheEpisodeAfterTheLastWatched() {
        runBlocking { WatchHistoryStore(context).markEpisode("120", 1, true) }
        enter()
        openTitle("La Casa dei Segreti")
        waitFor("episode 3 resumed") { shows(hasText("RIPRENDI S1 E3")) }
    }

    @Test
    fun castOpensTheActorsFilmography() {
        enter()
        openTitle("La Casa dei Segreti")
        tapUntil(hasText("Alessandro Ricci")) { shows(hasText("Film con")) }
        waitFor("the filmography") {
            shows(hasText("Film con")) && shows(hasContentDescription("Pizza, Amore e Fantasia")) &&
                shows(hasText("Non ancora su Eltarex")) && shows(hasContentDescription("Il Sole di Napoli"))
        }
    }

    @Test
    fun aTitleFromTheActorsPageIsRequestedUntilItCanBeOpened() {
        enter()
        openTitle("La Casa dei Segreti")
        tapUntil(hasText("Alessandro Ricci")) { shows(hasText("Film con")) }
        open("Il Sole di Napoli", hasText("RICHIEDI"))
        pressUntil("RICHIEDI") { requested("POST /api/vod/request") }
        waitFor("the title to arrive", 60_000) { shows(hasText("Pronto. Buona visione!")) }
        // The wait outlasts the idle screensaver's timeout on the test's clock: a first tap may wake it.
        pressUntil("Riproduci") { requested("GET /api/vod/movie/140") }
    }

    @Test
    fun aMissingSeasonIsRequestedFromTheSeries() {
        enter()
        openTitle("La Casa dei Segreti")
        tapUntil(hasText("Stagione 3", substring = true)) { requested("POST /api/vod/request") }
        waitFor("season 3 to arrive", 60_000) { requested("GET /api/vod/request/tv/700001?season=3") && shows(hasText("disponibile", substring = true)) }
    }

    @Test
    fun anAdminMarksWatchedAndHidesATitleFromItsCard() {
        enter("admin", "Staff", null)
        val watched = { synchronized(stub.lock) { 104L in stub.state.data(stub.state.account("admin")!!, 31).watched } }
        // The menu shows "Rimuovi visti" once the card knows the title is watched.
        adminAction("Segna come visto", watched)
        adminAction("Rimuovi visti") { !watched() }
        adminAction("Nascondi il titolo") { shows(hasText("Annulla")) }
        pressUntil("Nascondi") { requested("POST /api/admin/vod/104/hide") }
    }

    /**
     * Chooses [item] in the admin menu of a home card until [done]. A long touch on the card opens
     * the menu; its dialogs take no action in their first moments. The menu lives in the card, so
     * a home refresh that recomposes the row closes it: then it is opened again.
     */
    private fun adminAction(item: String, done: () -> Boolean) = waitFor("$item to act") {
        when {
            done() -> true
            shows(hasText(item)) -> { runCatching { clickLast(hasText(item)) }; false }
            shows(hasText("Nascondi il titolo")) -> false
            else -> {
                val card = card("Roma Criminale", SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))
                runCatching { compose.onNode(card, useUnmergedTree = true).performTouchInput { longClick() } }
                false
            }
        }
    }

    private fun enter(user: String = "demo", profile: String = "Marco", pin: String? = "1234") {
        signIn(user)
        launch()
        waitForText(profile)
        val label = compose.onAllNodes(hasText(profile), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
        val tile = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left <= label.center.x && it.boundsInRoot.right >= label.center.x && it.boundsInRoot.bottom <= label.top + 1f }
            .maxBy { it.boundsInRoot.bottom }
        // A tap while the picker is still settling may be lost: tap until the profile reacts.
        waitFor("$profile to open") {
            val reacted = if (pin != null) shows(hasText("1")) else !shows(hasText("Chi sta guardando?"))
            if (!reacted) runCatching { compose.onNode(SemanticsMatcher("tile of $profile") { it.id == tile.id }, useUnmergedTree = true).performClick() }
            reacted
        }
        if (pin != null) {
            for (d in pin) clickAt(hasText(d.toString()))
        }
        waitFor("the home") { !shows(hasText("Chi sta guardando?")) }
    }

    /** The poster card of [title] (not the wide hero), scrolling the tallest list down until it shows. */
    private fun card(title: String, kind: SemanticsMatcher = hasClickAction()): SemanticsMatcher {
        var id: Int? = null
        waitFor("the card of $title") {
            id = cardId(title, kind)
            if (id == null) scrollDown()
            id != null
        }
        return byId("card of $title", id!!)
    }

    /** The poster card of [title] on screen now, if any (a home refresh composes the rows anew). */
    private fun cardId(title: String, kind: SemanticsMatcher = hasClickAction()) =
        compose.onAllNodes(hasContentDescription(title) and hasParent(kind), useUnmergedTree = true)
            .fetchSemanticsNodes().firstOrNull { it.boundsInRoot.width < 600f && it.boundsInRoot.bottom < 1080f }?.parent?.id

    private fun byId(what: String, id: Int) = SemanticsMatcher(what) { it.id == id }

    /** Scrolls the tallest scrolling list on screen 300 px down. */
    private fun scrollDown() = runCatching {
        val list = compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.height }
        compose.onNode(byId("list", list.id)).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 300f) }
    }

    /** Opens [title] from the home by its poster card. */
    private fun openTitle(title: String) =
        open(title, hasText("Riproduci") or hasText("Continua") or hasText("RIPRENDI", substring = true))

    /** Taps the card of [title] until [opened] shows (the first tap may only select it). */
    private fun open(title: String, opened: SemanticsMatcher) {
        // A home refresh composes the rows anew and may scroll back up: the card is looked up each time.
        waitFor("$opened") {
            if (!shows(opened)) {
                val id = cardId(title)
                if (id != null) runCatching { compose.onNode(byId("card of $title", id), useUnmergedTree = true).performClick() }
                else if (shows(hasContentDescription("Home"))) scrollDown()
            }
            shows(opened)
        }
    }

    /** Scrolls the tallest scrolling list on screen until [m] is composed. */
    private fun scrollTo(m: SemanticsMatcher) {
        waitFor("a list holding $m") {
            shows(m) || runCatching {
                val list = compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().maxBy { it.boundsInRoot.height }
                compose.onNode(SemanticsMatcher("list") { it.id == list.id }).performScrollToNode(m)
            }.isSuccess
        }
    }

    /**
     * Scrolls to [m] in the details and taps it until [done]. Play takes focus 300 ms after the
     * details open and the list starts scrolling back to it: a tap then only stops that scroll.
     */
    private fun tapUntil(m: SemanticsMatcher, done: () -> Boolean) = waitFor("$m to act") {
        if (!done()) runCatching { scrollTo(m); clickAt(m) }
        done()
    }

    /** Presses the button [label] until [done] (a tap may land before the button takes it). */
    private fun pressUntil(label: String, done: () -> Boolean) = waitFor("$label to act") {
        if (!done() && shows(hasText(label))) runCatching { clickLast(hasText(label)) }
        done()
    }

    /** Clicks the last button holding [m] (the one in the window on top). */
    private fun clickLast(m: SemanticsMatcher) {
        compose.onAllNodes(m and hasClickAction()).onLast().performClick()
    }

    private fun shows(m: SemanticsMatcher) = compose.onAllNodes(m, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun requested(prefix: String) = stub.requestLog.any { it.startsWith(prefix) }

    /** Clicks the smallest clickable node that holds the centre of the node matched by [m]. */
    private fun clickAt(m: SemanticsMatcher) {
        val target = compose.onAllNodes(m, useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
        val node = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
            .filter { it.boundsInRoot.contains(target.center) }.minByOrNull { it.boundsInRoot.width * it.boundsInRoot.height }
        if (node == null) compose.onAllNodes(m, useUnmergedTree = true)[0].performClick()
        else compose.onNode(SemanticsMatcher("clickable ${node.id}") { it.id == node.id }, useUnmergedTree = true).performClick()
    }

    /** Waits for [cond] while the app's timers (delays, status polling) run on, 100 ms a step. */
    private fun waitFor(what: String, timeoutMs: Long = 20_000, cond: () -> Boolean) {
        try {
            compose.waitUntil(timeoutMs) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                cond()
            }
        } catch (e: ComposeTimeoutException) {
            println(compose.onAllNodes(isRoot(), useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
            println(stub.requestLog.joinToString("\n"))
            throw AssertionError("timed out waiting for $what", e)
        }
    }

    /** Progress saved from another device at [atMs], through the backend's own API. */
    private fun saveRemoteProgress(vodId: Long, episodeIndex: Int, atMs: Long) {
        val was = stub.clock
        stub.clock = { atMs }
        try {
            val con = URL(stub.baseUrl + "api/me/watch-progress").openConnection() as HttpURLConnection
            con.requestMethod = "POST"
            con.doOutput = true
            con.setRequestProperty("Authorization", "Bearer " + stub.tokenFor("demo"))
            con.setRequestProperty("X-Profile-Id", "11")
            con.setRequestProperty("Content-Type", "application/json")
            con.outputStream.use {
                it.write("""{"vod_item_id":$vodId,"position_ms":600000,"duration_ms":3000000,"episode_index":$episodeIndex}""".toByteArray())
            }
            check(con.responseCode == 200) { "progress not saved: ${con.responseCode}" }
        } finally {
            stub.clock = was
        }
    }
}
