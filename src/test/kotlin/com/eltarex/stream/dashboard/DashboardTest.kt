package com.eltarex.stream.dashboard

import android.app.Activity
import android.view.KeyEvent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.WelcomePopupStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The dashboard shell (J9), the IPTV-only start (J1), the welcome popup (J11) and the notifications (J12). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class DashboardTest : DashboardAppTest() {

    /** J1, third case: an IPTV-only token skips login and profile picker and opens the dashboard on live TV. */
    @Test
    fun iptvOnlyTokenStartsOnTheDashboard() {
        signInIptvOnly()
        launch()
        waitFor(hasText("Guida TV"))
        assertTrue(shows(rail("DAZN")))
        assertFalse(shows(hasText("Chi sta guardando?")))
        assertFalse(shows(homeChip))
    }

    /** J9 on TV: rail tabs, Back asks before leaving (Annulla stays, Esci closes), the profile tile switches profile. */
    @Test
    fun railTabsExitConfirmAndSwitchProfile() {
        enterAsMarco()
        compose.onNode(rail("Sfoglia")).performClick()
        waitFor(hasText("Tutti"))
        waitForGone(homeChip)
        compose.onNode(rail("Home")).performClick()
        waitFor(homeChip)

        lateinit var activity: Activity
        scenario!!.onActivity { activity = it }
        pressKey(KeyEvent.KEYCODE_BACK)
        waitFor(hasText("Vuoi uscire da Eltarex Stream?"))
        compose.onNodeWithText("Annulla").performClick()
        waitForGone(hasText("Vuoi uscire da Eltarex Stream?"))
        assertFalse(activity.isFinishing)
        assertTrue(shows(homeChip))

        compose.onNode(hasText("Marco", substring = true) and hasClickAction()).performClick()
        waitFor(hasText("Chi sta guardando?"))

        pickProfile("Marco")
        waitFor(hasText("Profilo protetto"))
        for (d in "1234") compose.onNode(hasText("$d") and hasAnyAncestor(isDialog())).performClick()
        waitFor(homeChip)
        pressKey(KeyEvent.KEYCODE_BACK)
        waitFor(hasText("Esci"))
        compose.onNodeWithText("Esci").performClick()
        compose.waitUntil(5_000) { activity.isFinishing }
    }

    /** J9 + J12: the newest notification shows in a banner; the list opens from the rail and a movie link opens its page. */
    @Test
    fun notificationBannerAndListWithDeepLink() {
        enterAsMarco()
        waitFor(hasText("Nuova notifica"))
        assertTrue(shows(hasText("Nuova stagione disponibile")))
        compose.onNodeWithText("Chiudi").performClick()
        waitForGone(hasText("Nuova notifica"))

        compose.onNode(rail("Notifiche")).performClick()
        waitFor(hasText("NOTIFICHE"))
        waitFor(hasText("Manutenzione programmata", substring = true))
        compose.onNode(hasText("Nuova stagione disponibile", substring = true) and hasAnyAncestor(isDialog())).performClick()
        waitForGone(homeChip)
        waitFor(hasContentDescription("La Casa dei Segreti"))
        assertTrue(shows(hasText("Riproduci")))
        assertTrue(stub.requestLog.any { it.startsWith("GET /api/vod/122") })
    }

    /** J11: the welcome popup shows on the first home, closes for good with its button, and stays away on the next start. */
    @Test
    fun welcomePopupShowsOnce() {
        runBlocking { WelcomePopupStore(context).reset() }
        enterAsMarco()
        waitFor(hasText("BENVENUTO"))
        compose.onNodeWithText("ENTRA NEL CATALOGO  →").performClick()
        waitForGone(hasText("BENVENUTO"))
        assertTrue(runBlocking { WelcomePopupStore(context).isSeen.first() })

        scenario!!.close()
        launch()
        pickProfile("Marco")
        waitFor(hasText("Profilo protetto"))
        for (d in "1234") compose.onNode(hasText("$d") and hasAnyAncestor(isDialog())).performClick()
        waitFor(homeChip)
        compose.waitForIdle()
        assertFalse(shows(hasText("BENVENUTO")))
    }

    /** J9 on a phone: the bottom bar holds the tabs, and the VPN badge turns the DNS on and off. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun phoneBottomBarAndVpnToggle() {
        enterAsMarco()
        waitFor(hasText("VPN OFF"))
        compose.onNode(hasText("Sfoglia") and hasClickAction()).performClick()
        waitFor(hasText("Tutti"))
        waitForGone(homeChip)

        compose.onNode(hasText("VPN OFF") and hasClickAction()).performClick()
        waitFor(hasText("VPN ON"))
        assertEquals(DnsChoice.CLOUDFLARE, runBlocking { DnsPreferenceStore(context).getDnsChoice() })
        compose.onNode(hasText("VPN ON") and hasClickAction()).performClick()
        waitFor(hasText("VPN OFF"))
        assertEquals(DnsChoice.SYSTEM, runBlocking { DnsPreferenceStore(context).getDnsChoice() })
    }
}
