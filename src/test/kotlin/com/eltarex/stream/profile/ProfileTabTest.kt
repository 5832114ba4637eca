package com.eltarex.stream.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToKey
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.text.AnnotatedString
import android.os.Looper
import android.view.MotionEvent
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.preferences.AppLocale
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.LocalePreferenceStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.search.SearchHistoryStore
import com.eltarex.stream.presentation.common.TvUiScale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class ProfileTabTest : ProfileAppTest() {

    /** J35 on a phone: the access code's IPTV-only account opens the profile tab; user, line credentials and code shown. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun accountShowsUserIptvCredentialsAndAccessCode() {
        signInWithLiveCode()
        launch()
        // The bottom bar scrolls (and is laid out anew while the dashboard settles): the user swipes it to the profile.
        val bar = SemanticsMatcher("bottom bar") { (it.config.getOrNull(SemanticsProperties.IndexForKey)?.invoke("profile") ?: -1) >= 0 }
        waitUntil {
            runCatching { compose.onNode(bar).performScrollToKey("profile") }
            shows(hasText("Codice Live") and hasClickAction())
        }
        click("Codice Live")
        waitForText("1111222233334444")
        assertTrue(shows(hasText("code_live")))
        assertTrue(shows(hasText("Codice Live · Accesso con codice")))
        assertTrue(shows(hasText("code-1111222233334444@eltarex.test")))
    }

    /** J35: the avatar chosen in its dialog is stored on the stand-in; "Cambia profilo" goes back to the picker. */
    @Test
    fun changeAvatarThenSwitchProfile() {
        enterAsMarco()
        openProfileTab()
        waitFor(hasText("Cambia") and hasClickAction())
        click("Cambia")
        avatarTile("Zoro").performClick()
        waitUntil { "\"avatar_character_id\":\"zoro\"" in marcoOnStub() }

        // The sidebar has its own "Cambia profilo" entry; the section's button comes after it.
        compose.onAllNodes(hasText("Cambia profilo") and hasClickAction()).onLast().performClick()
        waitForText("Chi sta guardando?")
        // The picker's profiles (synced from the stand-in) carry the new avatar.
        waitUntil { runBlocking { UserProfilesStore(context).findById("11") }?.avatarCharacterId == "zoro" }
    }

    /** J35 on a phone: the display name typed in its dialog is stored on the stand-in and shown. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun changeDisplayName() {
        runBlocking { SelectedProfileStore(context).setUserProfileId("11") }
        openProfileTab(fromHome = false)
        waitFor(hasText("Nome") and hasClickAction())
        // From the tap on "Nome" until the dialog closes the test's clock moves frame by frame: on its own it would run
        // on for ever once the dialog's field has the focus.
        compose.mainClock.autoAdvance = false
        click("Nome")
        settle()
        val save = compose.onNode(hasText("Salva") and hasAnyAncestor(isDialog())).fetchSemanticsNode().boundsInWindow.center
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog()))
            .performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("Capitano")) }
        settle()
        // With the new text the dialog's root stays due for layout here, which no finder waits out: the finger's tap on
        // "Salva" goes straight to the dialog's window.
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, save.x, save.y, 0))
        }
        settle()
        compose.mainClock.autoAdvance = true
        waitUntil { "\"name\":\"Capitano\"" in marcoOnStub() }
        waitForText("Capitano")
    }

    /** J36: speed test against the stand-in, DNS choice stored and its test resolved by the stand-in's /dns-query, UI scale, language. */
    @Test
    fun settingsSpeedTestDnsScaleAndLanguage() {
        openProfileTab(fromHome = false)
        click("Impostazioni")
        // The DNS card's "Avvia test" comes first; the speed test's is the second.
        compose.onAllNodes(hasText("Avvia test") and hasClickAction())[1].scrolledTo().performClick()
        waitFor(hasText("Velocità"))
        assertTrue(stub.requestLog.any { it.startsWith("GET /api/system/speed-test") })
        compose.onNode(hasText(DnsChoice.CLOUDFLARE.label) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        waitFor(hasText(DnsChoice.CLOUDFLARE.label) and hasContentDescription("Selezionato"))
        waitUntil { runBlocking { DnsPreferenceStore(context).getDnsChoice() } == DnsChoice.CLOUDFLARE }
        compose.onAllNodes(hasText("Avvia test") and hasClickAction())[0].scrolledTo().performClick()
        waitForText("DNS funzionante")
        waitForText("127.0.0.1")
        assertTrue(stub.requestLog.any { it.startsWith("POST /dns-query") })
        click("L · Grande (classica)")
        assertEquals(TvUiScale.CLASSIC, TvUiScale.canvasWidthDp)

        click("Lingua")
        click("Inglese")
        waitUntil {
            var lang = ""
            scenario!!.onActivity { lang = it.resources.configuration.locales[0].language }
            lang == "en"
        }
        assertEquals(AppLocale.ENGLISH, LocalePreferenceStore.readSyncFromContext(context))
    }

    /** J37: the lines list picks the backend's preferred line, a tap selects another. */
    @Test
    fun myLinesListAndSelect() {
        openProfileTab(fromHome = false)
        click("Le mie linee")
        waitForText("In uso")
        assertEquals(1, runBlocking { SelectedIptvLineStore(context).get() })
        click("Linea Casa al Mare")
        waitForText("Ora stai usando \"Linea Casa al Mare\".")
        assertEquals(2, runBlocking { SelectedIptvLineStore(context).get() })
    }

    /** Line usability by status: a stored expired line gives way to the preferred one, with a notice. */
    @Test
    fun expiredSelectedLineFallsBackToPreferred() {
        runBlocking { SelectedIptvLineStore(context).set(3) }
        openProfileTab(fromHome = false)
        click("Le mie linee")
        waitForText("La lista \"Linea Scaduta\" è scaduta. Sono passato a \"Linea Principale\".")
        assertEquals(1, runBlocking { SelectedIptvLineStore(context).get() })
    }

    /** J38: move, my genres, show all, reset, hide a row; the home follows. */
    @Test
    fun homeLayoutEditsAndHomeFollows() {
        enterAsMarco()
        waitUntil { homeHas("sec_top10") }
        openProfileTab()
        click("Layout della Home")
        waitForText("7 di 7 sezioni visibili")
        // The arrows right of the first card: the lower one moves it down.
        val first = compose.onNode(hasText("Continua a guardare", substring = true) and hasClickAction()).fetchSemanticsNode().boundsInRoot
        val down = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.left >= first.right && it.boundsInRoot.center.y in first.top..first.bottom }
            .maxBy { it.boundsInRoot.center.x }
        compose.onNode(SemanticsMatcher("down") { it.id == down.id }).performSemanticsAction(SemanticsActions.OnClick)
        waitUntil { top("Top 10 oggi in Italia") < top("Continua a guardare") }

        click("Solo i miei generi")
        waitForText("6 di 7 sezioni visibili")
        waitFor(hasText("Serie TV Crime") and hasContentDescription("Nascosta"))
        click("Mostra tutto")
        waitForText("7 di 7 sezioni visibili")
        click("Ripristina")
        waitUntil { top("Continua a guardare") < top("Top 10 oggi in Italia") }

        click("Top 10 oggi in Italia")
        waitForText("6 di 7 sezioni visibili")
        compose.onNode(hasContentDescription("Home")).performClick()
        waitFor(homeChip)
        waitUntil { homeHas("platforms") && !homeHas("sec_top10") }
    }

    /** Whether the home list holds an item of [key] (composed or not). */
    private fun homeHas(key: String) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.IndexForKey))
        .fetchSemanticsNodes().any { it.config[SemanticsProperties.IndexForKey](key) >= 0 }

    /** J39: cronologia list, delete one (long press), clear all; search history entry removed. */
    @Test
    fun cronologiaAndSearchHistory() {
        asMarco("POST", "api/me/view-history", """{"vod_item_id":101}""")
        asMarco("POST", "api/me/view-history", """{"vod_item_id":102}""")
        runBlocking { SearchHistoryStore(context).add("fuga") }
        enterAsMarco()
        openProfileTab()
        click("Cronologia")
        waitFor(hasContentDescription("Pizza, Amore e Fantasia"))
        card("Pizza, Amore e Fantasia").performTouchInput { longClick() }
        waitForGone(hasContentDescription("Pizza, Amore e Fantasia"))
        assertTrue(shows(hasContentDescription("La Grande Fuga")))
        waitUntil { stub.requestLog.contains("DELETE /api/me/view-history/102") }
        click("Svuota")
        clickInDialog("Svuota")
        waitForText("Cronologia vuota")
        waitUntil { stub.requestLog.contains("DELETE /api/me/view-history") }

        click("Già visti")
        waitForText("fuga")
        click("fuga")
        waitForText("Le tue ricerche compariranno qui.")
        assertEquals(emptyList<String>(), runBlocking { SearchHistoryStore(context).get() })
    }

    /** J40: my requests by state; an arrived title opens its page. */
    @Test
    fun myRequestsByState() {
        stub.requestPolls = 0
        asMarco("POST", "api/vod/request", """{"type":"movie","tmdb_id":900001}""")
        asMarco("POST", "api/vod/request", """{"type":"movie","tmdb_id":900003}""")
        openProfileTab(fromHome = false)
        click("Le mie richieste")
        waitForText("Arrivate · 1")
        card("Il Sole di Napoli").performClick()
        waitForText("Riproduci")
        assertTrue(shows(hasContentDescription("Il Sole di Napoli")))
    }

    /** Phone: the compact layout switches sections from its tab bar. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun compactTabBarSwitchesSections() {
        openProfileTab(fromHome = false)
        click("Le mie linee")
        waitForText("Linea Principale")
        click("Impostazioni")
        waitForText("Avvia test")
    }

    /** Stores an IPTV-only token of the live access code (line 4), as the code login does. */
    private fun signInWithLiveCode() = runBlocking {
        val r = http("POST", "api/auth/access-code", """{"code":"1111222233334444"}""")
        val token = Regex("\"token\":\"([^\"]+)\"").find(r)!!.groupValues[1]
        AuthTokenStore(context).saveIptvOnlyToken(token, "Codice Live", 4, 0L, "1111222233334444")
    }

    /** The character tile of [name] in the avatar dialog: the clickable nearest its label. */
    private fun avatarTile(name: String): SemanticsNodeInteraction {
        waitFor(hasText(name) and hasAnyAncestor(isDialog()))
        val label = compose.onNode(hasText(name) and hasAnyAncestor(isDialog()), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center
        val tile = compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).fetchSemanticsNodes()
            .minBy { (it.boundsInRoot.center - label).getDistance() }
        return compose.onNode(SemanticsMatcher("tile of $name") { it.id == tile.id })
    }

    /** Half a second of the clock, frame by frame, with the main thread's messages run after each frame. */
    private fun settle() = repeat(30) {
        compose.mainClock.advanceTimeByFrame()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Marco as the stand-in holds him. */
    private fun marcoOnStub() = Regex("\\{[^{}]*\"id\":11[,}][^{}]*").find(http("GET", "api/me/profiles", token = stub.tokenFor("demo")))!!.value
}
