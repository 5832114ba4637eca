/*
 * Launches MainActivity with three different stored sign-in states on a TV-sized screen. Each test
 * passes once a given screen's text appears.
 */
package com.eltarex.stream

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.data.auth.AuthTokenStore
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class StartTest : AppTest() {
    @Test
    fun withoutTokenTheLoginScreenShows() {
        launch()
        waitForText("Scegli come accedere")
    }

    @Test
    fun withTokenTheProfilePickerShows() {
        signIn()
        launch()
        waitForText("Chi sta guardando?")
    }

    /**
     * A token saved as IPTV-only skips the profile picker and opens straight onto the dashboard.
     */
    @Test
    fun iptvOnlyTokenStartsOnTheDashboard() {
        runBlocking {
            AuthTokenStore(context).saveIptvOnlyToken(stub.tokenFor("demo"), "demo", lineId = 1, lineExpiresAt = 0L)
        }
        launch()
        waitForText("Intrattenimento")
    }
}
