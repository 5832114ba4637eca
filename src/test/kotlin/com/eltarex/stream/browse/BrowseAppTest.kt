package com.eltarex.stream.browse

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.printToString
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.preferences.WelcomePopupStore
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/**
 * Shared steps of the browse tests: enter the dashboard as a profile, open a rail tab, tap what a
 * user taps. Connections to any host but the local stand-in are refused (some screens carry
 * public image URLs), and the refused addresses are printed after each test.
 */
abstract class BrowseAppTest : AppTest() {

    @Before
    fun refusePublicHosts() {
        LocalOnly.install()
        LocalOnly.refused.clear()
    }

    @After
    fun reportRefused() {
        if (LocalOnly.refused.isNotEmpty()) println("Refused public hosts: ${LocalOnly.refused.distinct()}")
    }

    /** Signs in as demo (welcome popup already seen) and picks [profile] with its [pin]. */
    protected fun enterAs(profile: String = "Marco", pin: String? = "1234") {
        signIn()
        runBlocking { WelcomePopupStore(context).markSeen() }
        launch()
        waitForText(profile)
        clickTileOf(profile)
        if (pin != null) {
            waitForText("1")
            for (d in pin) compose.onNodeWithText(d.toString()).performClick()
        }
        waitGone("Chi sta guardando?")
    }

    /** Opens a dashboard tab from the side rail (its items are named by their icon). */
    protected fun openTab(name: String) {
        waitShowing { compose.onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(name).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Clicks the card (a clickable node) holding the caption [text], or standing right above it. */
    protected fun clickTileOf(text: String) {
        var card: SemanticsNode? = null
        waitShowing { card = cardOf(text); card != null }
        val id = card!!.id
        compose.onNode(SemanticsMatcher("card of $text") { it.id == id }, useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun cardOf(text: String): SemanticsNode? {
        val t = compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes()
            .firstOrNull { it.inContent() }?.boundsInRoot ?: return null
        val clickable = compose.onAllNodes(hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes()
        return clickable.filter { it.boundsInRoot.contains(t.center) }.minByOrNull { it.boundsInRoot.width }
            ?: clickable.filter { it.boundsInRoot.left <= t.center.x && it.boundsInRoot.right >= t.center.x && it.boundsInRoot.bottom <= t.top + 1f }
                .maxByOrNull { it.boundsInRoot.bottom }
    }

    /** Taps the clickable element showing [text] in the content area (not the side rail). */
    protected fun tap(text: String, substring: Boolean = false) {
        waitShowing { contentNodes(text, substring).isNotEmpty() }
        val node = contentNodes(text, substring).first()
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Taps the clickable element named [description] (an image or icon) in the content area. */
    protected fun tapDescribed(description: String) {
        waitForDescribed(description)
        val node = compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().first { it.inContent() }
        compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performSemanticsAction(SemanticsActions.OnClick)
    }

    protected fun contentNodes(text: String, substring: Boolean = false): List<SemanticsNode> =
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().filter { it.inContent() }

    protected fun shows(text: String, substring: Boolean = false): Boolean =
        compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes()
            .any { it.inContent() }

    protected fun showsDescribed(description: String): Boolean =
        compose.onAllNodesWithContentDescription(description, useUnmergedTree = true).fetchSemanticsNodes()
            .any { it.inContent() }

    /** Right of the side rail, or in a dialog (a window of its own, narrower than the screen). */
    protected fun SemanticsNode.inContent(): Boolean =
        boundsInRoot.left >= contentLeft ||
            generateSequence(this) { it.parent }.last().boundsInRoot.width < context.resources.displayMetrics.widthPixels

    protected fun waitGone(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) {
        compose.waitUntil(timeoutMs) {
            compose.onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
        }
    }

    protected fun waitForDescribed(description: String, timeoutMs: Long = 15_000) =
        waitShowing(timeoutMs) { showsDescribed(description) }

    /** Waits for [condition]; on timeout prints what the screens show. */
    protected fun waitShowing(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        try {
            compose.waitUntil(timeoutMs, condition)
        } catch (e: androidx.compose.ui.test.ComposeTimeoutException) {
            compose.onAllNodes(SemanticsMatcher("root") { it.parent == null }, useUnmergedTree = true)
                .fetchSemanticsNodes().forEach { root ->
                    println(compose.onNode(SemanticsMatcher("root ${root.id}") { it.id == root.id }, useUnmergedTree = true).printToString())
                }
            throw e
        }
    }

    /** Lets the app's timers (debounce, delays on the main thread) run for [ms]. */
    protected fun advance(ms: Long) {
        compose.mainClock.advanceTimeBy(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    /** The stand-in's requests whose path starts with [path]. */
    protected fun requests(path: String): List<String> = stub.requestLog.filter { it.substringAfter(' ').startsWith(path) }

    protected fun waitForRequest(path: String, timeoutMs: Long = 15_000) {
        compose.waitUntil(timeoutMs) { requests(path).isNotEmpty() }
    }

    /** Refuses connections to anything but the loopback stand-in, keeping the addresses asked for. */
    private object LocalOnly : ProxySelector() {
        val refused = java.util.concurrent.CopyOnWriteArrayList<String>()
        private var installed = false

        fun install() {
            if (!installed) setDefault(this)
            installed = true
        }

        override fun select(uri: URI): List<Proxy> =
            if (uri.host == "127.0.0.1" || uri.host == "localhost") listOf(Proxy.NO_PROXY)
            else {
                refused += "${uri.scheme}://${uri.host}"
                listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))
            }

        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) = Unit
    }
}
