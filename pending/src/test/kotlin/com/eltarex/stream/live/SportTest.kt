package com.eltarex.stream.live

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J33, J34: the sport tab and its Esplora page against the stand-in's sport hub. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class SportTest : LiveAppTest() {

    @Test
    fun explore() {
        openTab("DAZN")
        waitForText("IN ONDA ORA")
        compose.waitForIdle()
        dump()
        compose.onNodeWithText("Esplora").performClick()
        waitForText("Vesuvio FC")
        Thread.sleep(2000)
        compose.waitForIdle()
        dump()
    }
}
