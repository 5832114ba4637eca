package com.eltarex.stream.profile

import android.os.Looper
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.HomeLayoutStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.preferences.WelcomePopupStore
import com.eltarex.stream.data.search.SearchHistoryStore
import com.eltarex.stream.presentation.common.UserActivityBus
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.junit.Before

/** Helpers of the profile-tab tests: the way in (picker → IMPOSTAZIONI), waits and the stand-in's HTTP side. */
abstract class ProfileAppTest : AppTest() {

    /** Process-wide stores outlive a test: each starts with no line, the system DNS and the default home. */
    @Before
    fun quietStart() {
        runBlocking {
            WelcomePopupStore(context).markSeen()
            SelectedIptvLineStore(context).clear()
            DnsPreferenceStore(context).setDnsChoice(DnsChoice.SYSTEM)
            HomeLayoutStore(context).reset("11")
            SearchHistoryStore(context).clear()
        }
        UserActivityBus.wake()
    }

    protected fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) = try {
        compose.waitUntil(timeoutMs) { shows(matcher) }
    } catch (e: ComposeTimeoutException) {
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().size
        for (i in 0 until roots) println(compose.onAllNodes(isRoot())[i].printToString(Int.MAX_VALUE))
        throw e
    }

    protected fun waitForGone(matcher: SemanticsMatcher) = waitUntil { !shows(matcher) }

    /**
     * Waits for [condition] (a store or the stand-in); on timeout prints every window's tree. The app's answers go on
     * on the main looper, which a check of a store or the stand-in alone never runs: each try runs it first.
     */
    protected fun waitUntil(condition: () -> Boolean) = try {
        compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    } catch (e: ComposeTimeoutException) {
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().size
        for (i in 0 until roots) println(compose.onAllNodes(isRoot())[i].printToString(Int.MAX_VALUE))
        throw e
    }

    /** A tap on [text] where the target takes touches only (no click action): the topmost one. */
    protected fun tap(text: String) = compose.onAllNodes(hasText(text)).onLast().performClick()

    protected fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    protected fun click(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].scrolledTo().performClick()

    /** Brings the node into view first when it sits in a scrolling column (a tap off screen reaches nothing). */
    protected fun SemanticsNodeInteraction.scrolledTo(): SemanticsNodeInteraction {
        val id = fetchSemanticsNode().id
        val scrolls = compose.onAllNodes(SemanticsMatcher("node $id") { it.id == id } and hasAnyAncestor(hasScrollAction()))
        if (scrolls.fetchSemanticsNodes().isNotEmpty()) performScrollTo()
        return this
    }

    /** A poster card: the clickable holding the image described as [title]. */
    protected fun card(title: String) =
        compose.onAllNodes(hasClickAction() and (hasContentDescription(title) or hasAnyDescendant(hasContentDescription(title))))[0]

    protected fun clickInDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()

    /** Taps the tile of [name] in the picker: the clickable nearest its label. */
    protected fun pickProfile(name: String) {
        waitForText(name)
        val label = compose.onNodeWithText(name, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center
        val tile = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().minBy { (it.boundsInRoot.center - label).getDistance() }
        compose.onNode(SemanticsMatcher("tile of $name") { it.id == tile.id }).performClick()
    }

    protected fun top(text: String) = compose.onNode(hasText(text) and hasClickAction()).fetchSemanticsNode().boundsInRoot.top

    /** Signs in as demo, picks Marco (PIN 1234) and waits for the home screen. */
    protected fun enterAsMarco(signedIn: Boolean = false) {
        if (!signedIn) signIn()
        launch()
        pickProfile("Marco")
        waitFor(hasText("Profilo protetto"))
        for (d in "1234") compose.onNode(hasText("$d") and hasAnyAncestor(isDialog())).performClick()
        waitFor(homeChip)
    }

    /** From the home screen: the profile tile leads back to the picker, whose IMPOSTAZIONI opens the profile tab. */
    protected fun openProfileTab(fromHome: Boolean = true) {
        if (fromHome) compose.onNode(hasText("Marco", substring = true) and hasClickAction()).performClick()
        else { signIn(); launch() }
        waitForText("IMPOSTAZIONI")
        click("IMPOSTAZIONI")
        waitFor(hasText("Le mie linee") and hasClickAction())
    }

    /** A call as demo's profile Marco from another device. */
    protected fun asMarco(method: String, path: String, body: String) = http(method, path, body, stub.tokenFor("demo"), 11)

    companion object {
        val homeChip = hasText("Cosa guardo?")
    }
}
