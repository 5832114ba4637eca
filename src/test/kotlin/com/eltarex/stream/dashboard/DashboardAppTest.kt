package com.eltarex.stream.dashboard

import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.preferences.WelcomePopupStore
import com.eltarex.stream.presentation.common.UserActivityBus
import com.eltarex.stubs.backend.BackendStub
import kotlinx.coroutines.runBlocking
import org.junit.Before

/** Helpers shared by the dashboard tests: entering the dashboard as a user does, and the stand-in's HTTP side. */
abstract class DashboardAppTest : AppTest() {

    /** The welcome popup is J11's own test; elsewhere it is already seen (its DataStore outlives a test). */
    @Before
    fun welcomeSeen() = runBlocking { WelcomePopupStore(context).markSeen() }

    /** The idle bus is a process-wide object too: each test starts awake. */
    @Before
    fun awake() {
        UserActivityBus.wake()
    }

    /** Waits until a node matching [matcher] shows; on timeout prints every window's tree. */
    protected fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) {
        try {
            compose.waitUntil(timeoutMs) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: ComposeTimeoutException) {
            dumpAll()
            throw e
        }
    }

    protected fun waitForGone(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) {
        try {
            compose.waitUntil(timeoutMs) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }
        } catch (e: ComposeTimeoutException) {
            dumpAll()
            throw e
        }
    }

    protected fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    protected fun dumpAll() {
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes().size
        for (i in 0 until roots) println(compose.onAllNodes(isRoot())[i].printToString(Int.MAX_VALUE))
    }

    /**
     * Taps the profile tile of [name] in the picker ("Chi sta guardando?"): the clickable nearest its label that
     * holds no text (the buttons under the tiles, such as "GESTISCI PROFILI", and the match alert hold theirs).
     */
    protected fun pickProfile(name: String) {
        waitForText(name)
        val label = compose.onNodeWithText(name, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center
        val tile = compose.onAllNodes(hasClickAction() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
            .fetchSemanticsNodes().minBy { (it.boundsInRoot.center - label).getDistance() }
        compose.onNode(SemanticsMatcher("tile of $name") { it.id == tile.id }).performClick()
    }

    /** Signs in as demo, picks Marco (PIN 1234) and waits for the home screen. */
    protected fun enterAsMarco() {
        signIn()
        launch()
        pickProfile("Marco")
        waitFor(hasText("Profilo protetto"))
        for (d in "1234") compose.onNode(hasText("$d") and hasAnyAncestor(isDialog())).performClick()
        waitFor(homeChip)
    }

    /** Stores an IPTV-only token of the live access code (line 4), as the code login does. */
    protected fun signInIptvOnly(server: BackendStub = stub) = runBlocking {
        val r = http("POST", "api/auth/access-code", """{"code":"1111222233334444"}""", server = server)
        val token = Regex("\"token\":\"([^\"]+)\"").find(r)!!.groupValues[1]
        AuthTokenStore(context).saveIptvOnlyToken(token, "Codice Live", 4, 0L, "1111222233334444")
    }

    /** A key from the remote, delivered to the activity as the system does. */
    protected fun pressKey(keyCode: Int) {
        scenario!!.onActivity {
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }
        compose.waitForIdle()
    }

    protected fun rail(label: String) = hasContentDescription(label)

    companion object {
        /** A chip that only the home screen shows. */
        val homeChip = hasText("Cosa guardo?")
    }
}
