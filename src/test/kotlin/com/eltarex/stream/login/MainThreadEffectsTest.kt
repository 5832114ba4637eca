package com.eltarex.stream.login

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * J6 (401 → login, the device limit after login) and J8 (wizard → dashboard) navigate from a
 * coroutine that a network answer resumes. On a device the composition's effects run on the main
 * thread; here they run on the test's main thread too, as a device does, rather than on OkHttp's
 * thread.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class MainThreadEffectsTest : AppTest() {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun effectContext(): CoroutineContext = StandardTestDispatcher()

    private val picker = "Chi sta guardando?"

    private fun openPicker() {
        signIn()
        launch()
        waitForText("Marco")
    }

    private fun click(text: String) {
        waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    private fun gone(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun sessionRevokedWhileOnThePickerSendsBackToLoginAndStaysThere() {
        openPicker()
        synchronized(stub.lock) { stub.state.sessions.clear() }
        // The next request (the PIN check of a protected profile) gets 401.
        compose.clickCardAbove("Marco")
        "1234".forEach { compose.pressButton(it.toString()) }
        waitForText("Scegli come accedere")
        compose.awaitState { runBlocking { AuthTokenStore(context).getToken() } == null }
        // The login screen stays: it does not take the old token for a signed-in user.
        compose.mainClock.advanceTimeBy(2_000)
        waitForText("Scegli come accedere")
        assertTrue(compose.onAllNodesWithText(picker).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun wizardCreatesTheProfileOnTheServerAndOpensIt() {
        openPicker()
        compose.onNodeWithContentDescription("Crea un nuovo profilo").performClick()
        waitForText("Come ti chiami?")
        compose.onNodeWithText("Avanti").assertIsNotEnabled()
        compose.onNodeWithText("Nome del profilo").performTextInput("Luca")
        click("Avanti")
        waitForText("Scegli un avatar")
        // On a TV choosing the avatar moves on by itself.
        compose.clickCardAbove("Zoro")
        waitForText("Cosa ti piace guardare?")
        click("💥  Azione")
        click("😂  Commedia")
        waitForText("Generi selezionati: 2")
        click("Crea profilo")
        gone("Cosa ti piace guardare?")
        val profiles = stub.state.account("demo")!!.profiles
        compose.awaitState { profiles.any { it.name == "Luca" } }
        val luca = profiles.single { it.name == "Luca" }
        assertEquals("zoro", luca.avatar)
        assertEquals(listOf("action", "comedy"), luca.genres)
        assertFalse(luca.kids)
        compose.awaitState { runBlocking { SelectedProfileStore(context).getRawId() } == luca.id.toString() }
        assertTrue(compose.onAllNodesWithText(picker).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun deviceLimitAfterLoginShowsTheDialogOnTheLoginScreen() {
        // The registration is answered once the picker shows, as over a network: answered at once,
        // its refusal could reach the app before the login screen had moved on to the picker.
        synchronized(stub.lock) { stub.state.slowLinks += "api/me/devices" }
        openCredentials("limit", "limit123")
        waitForText(picker)
        synchronized(stub.lock) { stub.state.slowLinks -= "api/me/devices" }
        waitForText("Limite dispositivi raggiunto")
        click("OK")
        waitForText("Scegli come accedere")
        compose.awaitState { runBlocking { AuthTokenStore(context).getToken() } == null }
    }
}
