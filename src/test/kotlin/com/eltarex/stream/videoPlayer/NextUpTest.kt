package com.eltarex.stream.videoPlayer

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * J27's next up, in a JVM of its own: it moves the app's clock by hand, which leaves Compose
 * unable to idle for the tests that would follow it in the same JVM.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class NextUpTest : PlayerAppTest() {
    /** J27: at the end of an episode the next-up countdown plays the next one; after the last, the next season (same audio). */
    @Test
    fun nextUpPlaysTheNextEpisodeThenTheNextSeason() {
        post("api/me/watch-progress", """{"vod_item_id":120,"position_ms":1000,"duration_ms":3000,"episode_index":1}""")
        enterAsMarco()
        playFromTab("Serie TV", "La Casa dei Segreti")
        playUntil("the second episode") { requested("GET /media/vod/120/ep2.mp4") }
        // The countdown's seconds pass on the app's clock, moved with the player's, 100 ms a step.
        compose.mainClock.autoAdvance = false
        try {
            tick("the next-up overlay") { shows("PROSSIMO EPISODIO") }
            assertFalse(requested("GET /media/vod/120/ep3.mp4"))
            tick("the third episode") { requested("GET /media/vod/120/ep3.mp4") }
            tick("the next season's overlay") { shows("PROSSIMA STAGIONE") }
            assertFalse(requested("GET /media/vod/122/"))
            tick("season 2 (ITA, not the SUB_ITA season 1)") { requested("GET /media/vod/122/ep1.mp4") }
        } finally {
            compose.mainClock.autoAdvance = true
        }
    }
}
