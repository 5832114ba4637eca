package com.eltarex.stream.login

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.profile.AdultUnlockStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stubs.backend.Profile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J7 (choose and manage profiles) and J8 (create-profile wizard) on a TV, from the picker. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class ProfilePickerTest : AppTest() {

    private val picker = "Chi sta guardando?"

    private fun click(text: String) {
        waitForText(text)
        compose.onNodeWithText(text).performClick()
    }

    private fun tile(label: String) {
        waitForText(label)
        compose.clickCardAbove(label)
    }

    private fun gone(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()
    }

    /** Types [pin] on the profile PIN pad (its keys are buttons). */
    private fun pad(pin: String) = pin.forEach { compose.pressButton(it.toString()) }

    private val createCard = "Crea un nuovo profilo"

    /** The create card's label sits under the card: the card itself is found by its icon. */
    private fun createProfile() {
        compose.waitUntil(15_000) {
            compose.onAllNodesWithContentDescription(createCard).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription(createCard).performClick()
    }

    private fun selectedId(): String? = runBlocking { SelectedProfileStore(context).getRawId() }
    private fun serverProfiles() = stub.state.account("demo")!!.profiles
    private fun serverProfile(name: String) = serverProfiles().single { it.name == name }
    /** The app's stored copy of profile [id]; null while a sync rewrites the list. */
    private fun storedProfile(id: String) = runBlocking { UserProfilesStore(context).get() }.firstOrNull { it.id == id }

    private fun openPicker() {
        signIn()
        launch()
        waitForText(picker)
        waitForText("Marco")
    }

    private fun manage(name: String) {
        click("GESTISCI PROFILI")
        waitForText("Gestisci i profili")
        tile(name)
    }

    // ---- J7

    @Test
    fun profileWithoutPinOpensTheDashboard() {
        openPicker()
        tile("Bimbi")
        gone(picker)
        assertEquals("12", selectedId())
    }

    @Test
    fun pinProtectedProfileAsksItsPinAndRejectsAWrongOne() {
        openPicker()
        tile("Marco")
        waitForText("Inserisci il PIN di \"Marco\"")
        pad("0000")
        waitForText("PIN errato, riprova.")
        assertTrue(compose.onAllNodesWithText(picker).fetchSemanticsNodes().isNotEmpty())
        pad("1234")
        gone(picker)
        assertEquals("11", selectedId())
        assertEquals(2, stub.requestLog.count { it == "POST /api/me/profiles/11/verify-pin" })
    }

    @Test
    fun manageModeSetsAPinAfterAMatchingConfirmation() {
        openPicker()
        manage("Bimbi")
        waitForText("Senza PIN")
        click("Imposta PIN")
        waitForText("4 cifre per proteggere \"Bimbi\"")
        pad("5678")
        waitForText("Ripeti il PIN per confermare")
        pad("5679")
        waitForText("I PIN non coincidono, ricomincia.")
        assertNull(serverProfile("Bimbi").pin)
        pad("5678")
        waitForText("Ripeti il PIN per confermare")
        pad("5678")
        waitForText("✓ PIN impostato con successo")
        assertEquals("5678", serverProfile("Bimbi").pin)
        // Still in manage mode: the profile now asks its PIN before opening its settings.
        tile("Bimbi")
        waitForText("Inserisci il PIN di \"Bimbi\"")
    }

    @Test
    fun manageModeRemovesAPinOnceUnlocked() {
        openPicker()
        manage("Marco")
        waitForText("Inserisci il PIN di \"Marco\"")
        pad("1234")
        waitForText("Protetto da PIN")
        click("Rimuovi PIN")
        compose.awaitState { serverProfile("Marco").pin == null && storedProfile("11")?.hasPin == false }
        // The panel closes on every action; opened again, it no longer asks for the PIN. The
        // picker's list follows the store a moment later: a tap before that still finds the PIN.
        compose.awaitState {
            tile("Marco")
            val open = compose.onAllNodesWithText("Senza PIN").fetchSemanticsNodes().isNotEmpty()
            if (!open) Espresso.pressBack()
            open
        }
        click("Chiudi")
        click("FATTO")
        waitForText(picker)
        // Without a PIN the profile opens straight away.
        tile("Marco")
        gone(picker)
        assertEquals("11", selectedId())
    }

    @Test
    fun adultContentUnlocksWithThePinAndLocksAgain() {
        openPicker()
        val unlocked = { runBlocking { AdultUnlockStore(context).unlockedFlow("11").first() } }
        manage("Marco")
        pad("1234")
        click("Sblocca contenuti +18")
        waitForText("Inserisci il PIN di \"Marco\" per sbloccare")
        pad("1111")
        waitForText("PIN errato, riprova.")
        assertFalse(unlocked())
        pad("1234")
        compose.awaitState { unlocked() }
        tile("Marco")
        pad("1234")
        click("Blocca contenuti +18")
        compose.awaitState { !unlocked() }
    }

    @Test
    fun adultUnlockOnAProfileWithoutPinAsksToSetOneFirst() {
        openPicker()
        manage("Bimbi")
        click("Sblocca contenuti +18")
        waitForText("4 cifre per proteggere \"Bimbi\"")
        assertFalse(runBlocking { AdultUnlockStore(context).unlockedFlow("12").first() })
    }

    @Test
    fun deleteRemovesAProfileButNeverTheLastOne() {
        openPicker()
        manage("Bimbi")
        click("Elimina profilo")
        gone("Bimbi")
        assertEquals(listOf("Marco"), serverProfiles().map { it.name })
        tile("Marco")
        pad("1234")
        waitForText("Protetto da PIN")
        assertTrue(compose.onAllNodesWithText("Elimina profilo").fetchSemanticsNodes().isEmpty())
    }

    // ---- J8

    @Test
    fun wizardBackGoesToThePreviousStepThenToThePicker() {
        openPicker()
        createProfile()
        compose.onNodeWithText("Nome del profilo").performTextInput("Luca")
        click("Avanti")
        waitForText("Scegli un avatar")
        // The name outlives the activity's recreation (a rotation).
        scenario!!.recreate()
        waitForText("Scegli un avatar")
        click("Indietro")
        waitForText("Come ti chiami?")
        compose.onNodeWithText("Nome del profilo").assertTextContains("Luca")
        click("Annulla")
        waitForText(picker)
        assertEquals(2, serverProfiles().size)
    }

    @Test
    fun aSeventhProfileIsNotOffered() {
        addServerProfiles(3)
        openPicker()
        // Five profiles: the create card follows the last one.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(4)
        compose.onNodeWithContentDescription(createCard).assertExists()
        addServerProfiles(1)
        scenario!!.close()
        launch()
        waitForText(picker)
        waitForText("Extra 4")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(5)
        waitForText("Extra 4")
        compose.onNodeWithContentDescription(createCard).assertDoesNotExist()
    }

    private fun addServerProfiles(n: Int) = synchronized(stub.lock) {
        val have = serverProfiles().count { it.name.startsWith("Extra") }
        serverProfiles() += (have + 1..have + n).map { Profile(900L + it, "Extra $it", "zoro", false, null, emptyList()) }
    }

    @Test
    fun firstAccessWithACodeSuggestsTheProfileName() {
        launch()
        click("Codice IPTV")
        "5555666677778888".forEach { compose.pressButton(it.toString()) }
        waitForText(picker)
        createProfile()
        waitForText("Come ti chiami?")
        compose.onNodeWithText("Nome del profilo").assertTextContains("Ospite")
    }
}

/**
 * Clicks the on-screen key [label] (a button: digits also show in code cells and PIN dots) once it
 * takes input: the pad is disabled while a code is being checked.
 */
internal fun ComposeTestRule.pressButton(label: String) {
    val button = hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and isEnabled()
    waitUntil(15_000) { onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
    onNode(button).performClick()
}

/** Profile and avatar tiles show their name under the card, outside it: this clicks the card. */
internal fun ComposeTestRule.clickCardAbove(label: String) {
    val text = onNodeWithText(label, useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
    val card = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.boundsInRoot.bottom <= text.top && text.center.x in it.boundsInRoot.left..it.boundsInRoot.right }
        .maxBy { it.boundsInRoot.bottom }
    onNode(SemanticsMatcher("card above $label") { it.id == card.id }).performClick()
}

/** Waits for stored state or a server effect; idling runs the app's main-thread work (DataStore edits) meanwhile. */
internal fun ComposeTestRule.awaitState(condition: () -> Boolean) = waitUntil(15_000) { waitForIdle(); condition() }
