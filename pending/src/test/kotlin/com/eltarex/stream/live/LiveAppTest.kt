package com.eltarex.stream.live

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.printToString
import com.eltarex.stream.AppTest

/** What the live and sport tests share: reaching a dashboard tab as a TV user does. */
@OptIn(ExperimentalTestApi::class)
abstract class LiveAppTest : AppTest() {

    /**
     * Signs [user] in, picks the profile at [profileIndex] in the picker with the remote (typing
     * [pin] on the pad when it has one) and opens the rail tab named [tab].
     */
    protected fun openTab(tab: String, user: String = "demo", profileIndex: Int = 1, pin: String? = null) {
        signIn(user)
        launch()
        pickProfile(profileIndex, pin)
        waitFor(hasContentDescription(tab))
        compose.onNodeWithContentDescription(tab).performClick()
    }

    /** The picker starts focused on the first profile. */
    protected fun pickProfile(index: Int, pin: String? = null) {
        waitForText("Chi sta guardando?")
        repeat(index) { key(Key.DirectionRight) }
        key(Key.DirectionCenter)
        pin?.forEach {
            waitForText(it.toString())
            compose.onNodeWithText(it.toString()).performClick()
        }
    }

    protected fun key(key: Key) {
        waitFor(isFocused())
        compose.onNode(isFocused()).performKeyInput { pressKey(key) }
        compose.waitForIdle()
    }

    /** The remote's OK on [node]: focus moves there, then the centre key. */
    protected fun ok(node: SemanticsNodeInteraction) {
        node.performSemanticsAction(SemanticsActions.RequestFocus)
        node.performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
    }

    protected fun ok(text: String) = ok(compose.onNodeWithText(text))

    protected fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    protected fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000) {
        try {
            compose.waitUntil(timeoutMs) { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: ComposeTimeoutException) {
            println(compose.onRoot(useUnmergedTree = true).printToString())
            throw e
        }
    }

    /**
     * Waits until the stand-in has received a request starting with [prefix] ("GET /api/..."),
     * counting only those after the first [since] of its log.
     */
    protected fun waitForRequest(prefix: String, since: Int = 0, timeoutMs: Long = 15_000) {
        try {
            compose.waitUntil(timeoutMs) { stub.requestLog.drop(since).any { it.startsWith(prefix) } }
        } catch (e: ComposeTimeoutException) {
            println(stub.requestLog.drop(since).joinToString("\n"))
            dump()
            throw e
        }
    }

    /** Merged nodes (cards) showing all of [texts]. */
    protected fun cards(vararg texts: String): List<SemanticsNode> =
        compose.onAllNodes(texts.map { hasText(it) }.reduce { a, b -> a and b }).fetchSemanticsNodes()

    protected fun dump() = println(compose.onRoot(useUnmergedTree = true).printToString())
}
