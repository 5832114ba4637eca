/*
 * Drives each way into the app on a TV-sized screen: password, six-digit PIN pad, device code and
 * IPTV access code. Each outcome is checked through the visible text, the stub's request log and
 * AuthTokenStore. Pad tests press on-screen buttons one character at a time through key and
 * enterCode. The request counts show exactly when a submit happens. Device-code tests read the
 * pending code from the stub, then approve or expire it there before pressing "Controlla ora".
 */
package com.eltarex.stream.login

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.auth.AuthTokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J2–J6 on a TV: the login screen's ways in, as a user takes them from the first screen. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class LoginTest : AppTest() {

    private fun click(text: String) {
        waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    /**
     * Presses the on-screen pad button whose label is [label], for example a digit or "✕".
     */
    private fun key(label: String) = compose.pressButton(label)

    private fun token(): String? = runBlocking { AuthTokenStore(context).getToken() }

    // ---- J2

    @Test
    fun passwordLoginOpensTheProfilePicker() {
        openCredentials("demo", "demo123")
        waitForText("Chi sta guardando?")
        waitForText("Marco")
        assertTrue(token()!!.isNotBlank())
        // Log entries read "METHOD /path", so exact equality matches the login call itself.
        assertTrue(stub.requestLog.any { it == "POST /api/auth/login" })
    }

    @Test
    fun wrongPasswordShowsItsErrorAndStaysSignedOut() {
        openCredentials("demo", "sbagliata")
        waitForText("Credenziali sbagliate")
        assertNull(token())
        // Typing again clears the error.
        compose.onNodeWithText("Password").performTextInput("x")
        compose.waitUntil(5_000) {
            compose.onAllNodesWithText("Credenziali sbagliate").fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun accountWithoutSubscriptionShowsSubscriptionRequiredAndCanGoBack() {
        openCredentials("nosub", "nosub123")
        waitForText("Abbonamento richiesto")
        waitForText("Il tuo account non ha un abbonamento attivo.")
        assertNull(token())
        click("Prova un altro account")
        waitForText("Scegli come accedere")
    }

    // ---- J3

    @Test
    fun pinDialogSignsInOnTheSixthDigit() {
        launch()
        click("PIN")
        "12345".forEach { key(it.toString()) }
        // Five digits send nothing: the pad submits only once it is full.
        assertFalse(stub.requestLog.any { it == "POST /api/auth/pin" })
        key("6")
        waitForText("Chi sta guardando?")
        // Exactly one request, so the sixth digit triggers a single submit.
        assertEquals(1, stub.requestLog.count { it == "POST /api/auth/pin" })
        assertTrue(token()!!.isNotBlank())
    }

    @Test
    fun wrongPinSignsNobodyInAndTheClearedPadTakesTheRightOne() {
        launch()
        click("PIN")
        "000000".forEach { key(it.toString()) }
        // Waits until the wrong PIN has reached the stub, so the count checked after the extra "7"
        // is compared against a request that was already sent.
        compose.awaitState { stub.requestLog.count { it == "POST /api/auth/pin" } == 1 }
        // A seventh digit on the full pad sends nothing.
        key("7")
        compose.waitForIdle()
        assertEquals(1, stub.requestLog.count { it == "POST /api/auth/pin" })
        assertNull(token())
        // "✕" empties the pad. Without it the six right digits would meet a full pad and be
        // ignored, as the "7" was.
        key("✕")
        "123456".forEach { key(it.toString()) }
        waitForText("Chi sta guardando?")
    }

    // ---- J4

    @Test
    fun deviceCodeApprovedOnThePhoneOpensTheProfilePicker() {
        launch()
        click("QR code")
        // single() needs exactly one pending code, so the test first waits until the stub holds
        // one.
        compose.awaitState { stub.pendingDeviceCodes().isNotEmpty() }
        val code = stub.pendingDeviceCodes().single()
        waitForText(code)
        // The approval happens on the stub's side, as a phone would do it. The button then makes
        // the app check the code.
        assertTrue(stub.approveDeviceCode(code, "demo"))
        click("Controlla ora")
        waitForText("Chi sta guardando?")
        assertTrue(token()!!.isNotBlank())
    }

    @Test
    fun expiredDeviceCodeShowsItsErrorAndRetryGivesANewCode() {
        launch()
        click("QR code")
        compose.awaitState { stub.pendingDeviceCodes().isNotEmpty() }
        val first = stub.pendingDeviceCodes().single()
        waitForText(first)
        stub.expireDeviceCode(first)
        click("Controlla ora")
        waitForText("Codice scaduto, generane uno nuovo")
        click("Riprova")
        compose.awaitState { stub.pendingDeviceCodes().isNotEmpty() }
        val second = stub.pendingDeviceCodes().single()
        // Retrying must issue a fresh code rather than show the expired one again.
        assertTrue(second != first)
        waitForText(second)
        assertNull(token())
    }

    // ---- J5

    @Test
    fun liveAccessCodeOpensTheDashboardInIptvOnlyMode() {
        launch()
        click("Codice IPTV")
        enterCode("1111222233334444")
        // The code screen's title going away shows that the app moved on. The profile picker must
        // not appear in this mode.
        compose.waitUntil(15_000) {
            compose.onAllNodesWithText("Codice IPTV").fetchSemanticsNodes().isEmpty()
        }
        // isIptvOnly is read from the store, so the awaited condition blocks on it each time it is
        // checked.
        compose.awaitState { runBlocking { AuthTokenStore(context).isIptvOnly() } }
        assertTrue(compose.onAllNodesWithText("Chi sta guardando?").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun vodAccessCodeOpensTheProfilePickerAndExpiredCodeShowsItsError() {
        launch()
        click("Codice IPTV")
        enterCode("9999000011112222")
        // Substring match, since the expiry message has more words around "scaduto".
        waitForText("scaduto", substring = true)
        assertNull(token())
        // The pad stays full after a failure: clear it and type the right code.
        key("✕")
        enterCode("5555666677778888")
        waitForText("Chi sta guardando?")
        assertFalse(runBlocking { AuthTokenStore(context).isIptvOnly() })
    }

    /**
     * One pad press per character, so a 16-digit code means 16 button presses.
     */
    private fun enterCode(code: String) {
        code.forEach { key(it.toString()) }
    }
}
