/*
 * Checks sign-in on a phone-sized screen through the password form and the PIN dialog, judging
 * each outcome by the visible text and by what AuthTokenStore holds. The PIN test types into the
 * dialog's single text field. A wrong code must show its error and leave no token. The field is
 * then cleared and the right code typed, which leads to the profile picker.
 */
package com.eltarex.stream.login

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.auth.AuthTokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J2 and J3 on a phone, where the login form and the PIN dialog have their own compact layouts. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LoginPhoneTest : AppTest() {

    /**
     * Waits for the text first, so the click does not fail on a screen that is still composing.
     */
    private fun click(text: String) {
        waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    /**
     * A null token means nobody is signed in.
     */
    private fun token(): String? = runBlocking { AuthTokenStore(context).getToken() }

    @Test
    fun passwordLoginWorksFromThePhoneForm() {
        openCredentials("demo@eltarex.test", "demo123")
        waitForText("Chi sta guardando?")
        assertEquals("Demo Eltarex", runBlocking { AuthTokenStore(context).getUserName() })
    }

    @Test
    fun wrongPinShowsItsErrorInThePhoneDialogAndTheRightOneSignsIn() {
        launch()
        click("PIN")
        waitForText("Accedi con PIN")
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("000000")
        waitForText("Codice non valido o scaduto")
        assertNull(token())
        // Without clearing, the second input would be appended to "000000" and the field would
        // hold twelve digits.
        field.performTextClearance()
        field.performTextInput("123456")
        waitForText("Chi sta guardando?")
    }
}
