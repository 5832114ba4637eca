package com.eltarex.stream.videoPlayer

import android.view.KeyEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.repositories.MovieRepository
import com.eltarex.stream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel
import com.eltarex.stream.presentation.screens.videoPlayer.components.PlayerTextGuard
import com.eltarex.stream.presentation.screens.videoPlayer.failoverToAltChannel
import dagger.hilt.android.EntryPointAccessors
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** J30 (live channels) and the rule of its failover order. J31's recovery is in [LiveRecoveryTest]. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class LivePlayerTest : PlayerAppTest() {
    /** Unconfined effects, the default of [AppTest]: this class's tests were written and pass that way. */
    override fun effectContext(): kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext

    /** J30: a channel plays, channel up zaps to the next one, the guide opens. */
    @Test
    fun channelPlaysZapsUpAndOpensTheGuide() {
        playChannel("Canale Azzurro")
        // Channel up zaps through the zapper's list, loaded from the panel once the player opens.
        playUntil("the zapper's list") { requested("GET /player_api.php?username=demo_iptv&password=iptv123&action=get_live_streams") }
        var ticks = 0
        playUntil("the next channel") {
            if (ticks++ % 10 == 0 && !requested("GET /live/demo_iptv/iptv123/1002")) pressKey(KeyEvent.KEYCODE_CHANNEL_UP)
            requested("GET /live/demo_iptv/iptv123/1002")
        }
        pressKey(KeyEvent.KEYCODE_GUIDE)
        playUntil("the guide") { shows("Napoli Oggi") }
    }

    /**
     * Rule of J30's failover (the stand-in can't make a stream fail): the alternatives of "alt" are
     * taken in their order, each once, skipping the channel that failed; with none left the error shows.
     */
    @Test
    fun failoverTakesTheAlternativesInOrderOnceThenShowsTheError() {
        signIn()
        val api = EntryPointAccessors.fromApplication(context, EltarexApiEntryPoint::class.java).eltarexApi()
        val repo = Proxy.newProxyInstance(MovieRepository::class.java.classLoader, arrayOf(MovieRepository::class.java)) { _, _, _ -> null } as MovieRepository
        val vm = VideoPlayerScreenViewModel(SavedStateHandle(), repo, api, OkHttpClient(), context)
        val player = ExoPlayer.Builder(context).build()
        val movie = MovieDetails("live_1004", "", null, "", "", "Sport Arena 2", "", "", "", emptyList(), "", director = "",
            screenplay = "", music = "", castAndCrew = emptyList(), status = "", originalLanguage = "", budget = "", revenue = "",
            similarMovies = emptyList(), reviewsAndRatings = emptyList())
        val current = mutableStateOf(1004L)
        val uri = mutableStateOf("")
        val error = mutableStateOf<String?>(null)
        val tried = mutableSetOf<Long>()
        val fail = {
            failoverToAltChannel(
                "test", listOf(1004L, 1005L, 1003L), tried, mutableStateOf(false), mutableStateOf(false), error,
                mutableLongStateOf(0L), vm, "errore", current, mutableStateOf(""), false,
                context.getSharedPreferences("player_live_fmt", android.content.Context.MODE_PRIVATE), uri, movie,
                PlayerTextGuard(), player, mutableStateOf(false), mutableIntStateOf(0), mutableStateOf(false),
                mutableIntStateOf(0), mutableIntStateOf(0), mutableStateOf(false), OkHttpClient(), mutableLongStateOf(0L),
                mutableStateOf(false),
            )
        }
        assertTrue(fail())
        playUntil("the first alternative") { current.value == 1005L }
        assertTrue(uri.value, uri.value.endsWith("/1005.m3u8"))
        assertTrue(fail())
        playUntil("the second alternative") { current.value == 1003L }
        assertEquals(null, error.value)
        assertFalse(fail())
        assertEquals("errore", error.value)
        player.release()
    }
}
