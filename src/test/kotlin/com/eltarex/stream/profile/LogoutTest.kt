package com.eltarex.stream.profile

import androidx.compose.ui.test.hasText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.auth.AuthTokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J35's logout: it navigates once the backend answers, so effects run on the main thread, as on a device. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class LogoutTest : ProfileAppTest() {
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun effectContext(): kotlin.coroutines.CoroutineContext = kotlinx.coroutines.test.StandardTestDispatcher()

    /** J35: logout (confirmed) ends the session on the stand-in, clears the token and shows the login screen. */
    @Test
    fun logoutClearsTokenAndOpensLogin() {
        openProfileTab(fromHome = false)
        click("Esci")
        clickInDialog("Esci")
        waitFor(hasText("Scegli come accedere"))
        assertNull(runBlocking { AuthTokenStore(context).getToken() })
        assertTrue(stub.requestLog.contains("POST /api/auth/logout"))
    }
}
