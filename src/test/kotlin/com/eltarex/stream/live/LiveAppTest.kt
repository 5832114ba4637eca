package com.eltarex.stream.live

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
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

    /** As [openTab], by touch on a phone: the profile's avatar, then the bottom bar's tab. */
    protected fun openTabByTouch(tab: String, profile: String = "Bimbi") {
        kotlinx.coroutines.runBlocking { com.eltarex.stream.data.preferences.WelcomePopupStore(context).markSeen() }
        signIn()
        launch()
        waitForText("Chi sta guardando?")
        // L'avatar è il pulsante sopra il nome.
        val name = compose.onNodeWithText(profile).fetchSemanticsNode().boundsInRoot
        val avatar = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .single { it.boundsInRoot.bottom <= name.top && it.boundsInRoot.left <= name.center.x && it.boundsInRoot.right >= name.center.x }
        compose.onNode(SemanticsMatcher("avatar of $profile") { it.id == avatar.id }).performClick()
        // The bottom bar scrolls: the later tabs come into view as the user swipes it.
        waitFor(hasContentDescription("Kids"))
        compose.onNode(androidx.compose.ui.test.hasScrollToNodeAction() and androidx.compose.ui.test.hasAnyDescendant(hasContentDescription("Kids")))
            .performScrollToNode(hasContentDescription(tab))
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
        // Una schermata può spostare il fuoco poco dopo essersi aperta (effetti con attesa): il fuoco
        // si richiede finché, passato quel tempo, resta sul nodo.
        for (attempt in 1..5) {
            node.performSemanticsAction(SemanticsActions.RequestFocus)
            compose.mainClock.advanceTimeBy(500)
            compose.waitForIdle()
            if (node.fetchSemanticsNode().config.getOrNull(SemanticsProperties.Focused) == true) break
        }
        node.performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
    }

    protected fun ok(text: String) = ok(compose.onNodeWithText(text))

    protected fun back() {
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    protected fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 15_000, merged: Boolean = false) {
        try {
            compose.waitUntil(timeoutMs) { compose.onAllNodes(matcher, useUnmergedTree = !merged).fetchSemanticsNodes().isNotEmpty() }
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
