/*
 * Exercises the data layer's jobs against the backend stub, reaching the app's own singletons by
 * reflection on its generated Hilt component, so every check sees the instances the running app
 * uses. Most tests start with session, which signs in, selects a profile and waits until
 * AuthInterceptor holds both, because it takes them up from the stores on another thread. Results
 * are read from three sides: the stub's request log and account state (under its lock), the
 * request count of the backend client's HTTP cache, and the local stores.
 */
package com.eltarex.stream.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.eltarex.stream.AppTest
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.data.api.XtreamDirectClient
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.auth.AuthEvent
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceInfoProvider
import com.eltarex.stream.data.device.DeviceRegistrar
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.favourites.FavouritesStore
import com.eltarex.stream.data.monitoring.MonitoringReporter
import com.eltarex.stream.data.network.AuthInterceptor
import com.eltarex.stream.data.network.HostConfigStore
import com.eltarex.stream.data.network.HostFallbackInterceptor
import com.eltarex.stream.data.network.NetworkRecoveryEntryPoint
import com.eltarex.stream.data.preferences.HostPreferenceStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stream.data.repositories.MovieRepositoryImpl
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The data layer's jobs, through the singletons of the running app's Hilt component. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-television-xhdpi")
class DataJobsTest : AppTest() {

    /** A singleton of the app's component, by its provider field (the component has no entry point for it). */
    @Suppress("UNCHECKED_CAST")
    private fun <T> hilt(name: String): T {
        val c = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
        // The component keeps each binding in a field named after it plus "Provider": for
        // "movieRepositoryImpl" this reads movieRepositoryImplProvider and calls get. A wrong name
        // throws NoSuchFieldException; the cast to T is unchecked, so a wrong type fails only
        // where the result is used.
        return (c.javaClass.getDeclaredField("${name}Provider").apply { isAccessible = true }.get(c) as Provider<*>).get() as T
    }

    /**
     * Both are getters, so each use looks the entry point or singleton up anew instead of keeping
     * one from before the test ran.
     */
    private val api get() = EntryPointAccessors.fromApplication(context, EltarexApiEntryPoint::class.java).eltarexApi()
    private val repo get() = hilt<MovieRepositoryImpl>("movieRepositoryImpl")

    /** What AuthInterceptor holds now (it follows the stores on another thread). */
    private fun held(field: String): Any? =
        AuthInterceptor::class.java.getDeclaredField(field).apply { isAccessible = true }.get(hilt("authInterceptor"))

    /** Signs [user] in with [profile] selected, once the interceptor sends both. */
    private fun session(user: String = "demo", profile: String? = "11") {
        signIn(user)
        // Read after signIn, so this is the token the interceptor must end up holding.
        val token = runBlocking { AuthTokenStore(context).getToken() }
        // A null profile clears the selection, and the wait below then expects the interceptor to
        // hold null.
        runBlocking { profile?.let { SelectedProfileStore(context).setUserProfileId(it) } ?: SelectedProfileStore(context).clear() }
        compose.waitUntil(5_000) { held("cachedToken") == token && held("cachedProfileId") == profile }
    }

    /** The next event of the app's AuthEventBus after [action]. */
    private fun nextAuthEvent(action: suspend () -> Unit): AuthEvent = runBlocking {
        val event = CompletableDeferred<AuthEvent>()
        // UNDISPATCHED runs the collector up to its first suspension at once, so first() is
        // already collecting when action runs and the event it causes is seen.
        val job = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            event.complete(hilt<AuthEventBus>("authEventBus").events.first())
        }
        action()
        // Five seconds at most; a timeout throws and fails the test.
        withTimeout(5_000) { event.await() }.also { job.cancel() }
    }

    /**
     * Polls the token store until the session has been ended.
     */
    private fun tokenCleared() = compose.waitUntil(5_000) { runBlocking { AuthTokenStore(context).getToken() } == null }

    /**
     * Counts log lines holding part, e.g. "GET /api/vod/home" for each home request that reached
     * the stub.
     */
    private fun requests(part: String) = stub.requestLog.count { part in it }

    /** Calls the backend client made (answered by the server or by its HTTP cache). */
    private fun calls() = EntryPointAccessors.fromApplication(context, NetworkRecoveryEntryPoint::class.java)
        .backendCallFactory().currentClient.cache!!.requestCount()

    /**
     * A minimal Movie; an id such as "120#ep2" carries the title 120 and its episode 2 in one key.
     */
    private fun movie(id: String, series: Boolean = false) = Movie(id, "", null, "", "Titolo $id", "", isSeries = series)

    @Test
    fun atStartProfilesSyncAndTheDeviceIsRegistered() {
        signIn()
        launch()
        waitForText("Marco")
        // Profiles 11 and 12 come from the stub's account and are stored locally.
        assertEquals(listOf("11", "12"), runBlocking { UserProfilesStore(context).get() }.map { it.id })
        val deviceId = hilt<DeviceInfoProvider>("deviceInfo").deviceId
        // Registration runs on its own, so the stub's device map is polled under its lock.
        compose.waitUntil(5_000) { synchronized(stub.lock) { stub.state.account("demo")!!.devices.containsKey(deviceId) } }
    }

    @Test
    fun theSessionReportReachesMonitoringOncePerProcess() {
        session()
        val reporter = hilt<MonitoringReporter>("monitoringReporter")
        reporter.reportSession()
        compose.waitUntil(10_000) { stub.monitoringEvents.isNotEmpty() }
        // single: the first report sends exactly one event.
        val event = stub.monitoringEvents.single()
        assertEquals("\"sessione\"", event["kind"].toString())
        assertEquals("\"${hilt<DeviceInfoProvider>("deviceInfo").deviceId}\"", event["device"].toString())
        assertEquals("\"demo\"", event["nome"].toString())
        // A second session report within the same process sends nothing, so after the playback
        // report there are two events and the last is the playback one.
        reporter.reportSession()
        reporter.reportPlayback("vod", 101, "play", 0)
        compose.waitUntil(10_000) { stub.monitoringEvents.size == 2 }
        assertEquals("\"riproduzione\"", stub.monitoringEvents.last()["kind"].toString())
    }

    @Test
    fun a401EndsTheSessionAndADeviceLimitSaysHowManyDevices() {
        session()
        // Dropping the stub's sessions turns the held token invalid, so the next call gets a 401.
        synchronized(stub.lock) { stub.state.sessions.clear() }
        // runCatching because the call itself fails; only the event it raises matters.
        assertEquals(AuthEvent.Unauthorized, nextAuthEvent { runCatching { api.getProfiles() } })
        tokenCleared()

        // The "limit" account is refused when its device registers, and the event carries the
        // limit, 1 device.
        session("limit", profile = null)
        assertEquals(AuthEvent.DeviceLimit(1), nextAuthEvent { hilt<DeviceRegistrar>("deviceRegistrar").registerIfLoggedIn() })
        tokenCleared()
    }

    @Test
    fun hostsComeFromTheConfigAndCallsStayOnTheConfiguredHost() = runBlocking {
        // refresh reads the hosts from the config and stores them; the interceptor's static list
        // follows.
        hilt<HostConfigStore>("hostConfigStore").refresh()
        assertEquals(listOf("127.0.0.1"), hilt<HostPreferenceStore>("hostPreferenceStore").getHosts())
        assertEquals(listOf("127.0.0.1"), HostFallbackInterceptor.dynamicHosts)
        // Hosts stored by a run against the app's own backend are not called while a host is configured.
        HostFallbackInterceptor.dynamicHosts = listOf("backend.primary.example", "backend.secondary.example")
        // The call still goes out and succeeds while the static list names other hosts.
        assertTrue(api.getHosts().ok)
        // The configured host stays the preferred one.
        assertEquals("127.0.0.1", HostFallbackInterceptor.preferred)
    }

    @Test
    fun favouritesGoToTheLocalStoreAndToTheServerPerProfile() = runBlocking {
        session()
        // true means the title was added.
        assertTrue(repo.toggleFavourite(movie("101")))
        assertTrue(hilt<FavouritesStore>("favouritesStore").isFavourite("101"))
        assertEquals(listOf(101L), api.getFavourites().data.map { it.id })
        assertEquals(listOf("101"), repo.getFavouriteMovies().first().map { it.id })

        // Another profile: its own server list, and the previous profile's list is dropped.
        SelectedProfileStore(context).setUserProfileId("12")
        // Waits for both the interceptor's new profile and the repository's emptied list, as
        // requests before then would go out for profile 11.
        compose.waitUntil(5_000) { held("cachedProfileId") == "12" && repo._favouritesCache.value.isEmpty() }
        assertTrue(api.getFavourites().data.isEmpty())

        SelectedProfileStore(context).setUserProfileId("11")
        compose.waitUntil(5_000) { held("cachedProfileId") == "11" }
        // Reloads profile 11's list from the server, so the toggle below sees 101 as a favourite
        // and removes it, returning false.
        repo.refreshFavourites()
        assertFalse(repo.toggleFavourite(movie("101")))
        assertFalse(hilt<FavouritesStore>("favouritesStore").isFavourite("101"))
        assertTrue(api.getFavourites().data.isEmpty())
    }

    @Test
    fun homeAndDetailsAreCachedUntilInvalidatedOrTheProfileChanges() = runBlocking {
        session()
        // Starts from an emptied cache so the first fetch reaches the client.
        repo.invalidateHomeCache()
        val start = calls()
        repo.getTrendingMovies().first()
        repo.getTop10Movies().first()
        // Trending and top 10 come from one call: start + 1.
        assertEquals(start + 1, calls())
        repo.invalidateHomeCache()
        repo.getTrendingMovies().first()
        assertEquals(start + 2, calls())

        // A profile switch empties the profile's lists and fetches the new profile's home from the server.
        api.addFavourite(com.eltarex.stream.data.api.dto.FavouriteAddRequest(102))
        repo.refreshFavourites()
        // Counted from the stub's log, which sees only requests that reach the server.
        val homes = requests("GET /api/vod/home")
        SelectedProfileStore(context).setUserProfileId("12")
        compose.waitUntil(5_000) { held("cachedProfileId") == "12" && repo._favouritesCache.value.isEmpty() }
        repo.getTrendingMovies().first()
        // The new profile's home is fetched from the server once.
        assertEquals(homes + 1, requests("GET /api/vod/home"))

        repo.getMovieDetails("105")
        val afterFirst = calls()
        repo.getMovieDetails("105")
        // The second details lookup is answered without any client call.
        assertEquals(afterFirst, calls())
        repo.forgetMovieDetails("105")
        repo.getMovieDetails("105")
        assertTrue(calls() > afterFirst)
    }

    @Test
    fun progressIsSavedLocallyAndOnTheServerAndResumesByItsKey() = runBlocking {
        session()
        // 60,000 ms of 600,000 for episode 2 of title 120, stored locally and on the server.
        repo.saveWatchProgress(movie("120#ep2", series = true), 60_000, 600_000)
        assertEquals(60_000L, hilt<WatchHistoryStore>("watchHistoryStore").getEntry("120#ep2")?.positionMs)
        assertTrue(api.getWatchProgress().data.any { it.vodItemId == 120L && it.episodeIndex == 2 })
        assertEquals(60_000L, repo.getSavedPosition("120#ep2"))
        // An episode with no progress resumes at 0.
        assertEquals(0L, repo.getSavedPosition("120#ep3"))

        // A movie seen to the end restarts at 0 and counts as watched.
        repo.saveWatchProgress(movie("102"), 96_000, 100_000)
        // 96,000 of 100,000 ms counts as seen to the end: position 0 and the id is in the watched
        // set.
        assertEquals(0L, repo.getSavedPosition("102"))
        assertTrue(102L in repo.getWatchedIds().first())

        // Up to 5 s is not offered for resume.
        repo.saveWatchProgress(movie("103"), 5_000, 600_000)
        // 5,000 ms gives no resume; 6,000 ms does.
        assertNull(repo.getResumeProgress(103))
        repo.saveWatchProgress(movie("103"), 6_000, 600_000)
        assertEquals(6_000L, repo.getResumeProgress(103)?.positionMs)
    }

    @Test
    fun premiumIsAnActiveIptvLine() = runBlocking {
        session()
        // demo has an active IPTV line; ospite, with no profile, does not.
        assertTrue(repo.isPremium())
        session("ospite", profile = null)
        assertFalse(repo.isPremium())
    }

    @Test
    fun theXtreamPanelIsReadWithTheAccountsLine() = runBlocking {
        session()
        val xtream = hilt<XtreamDirectClient>("xtreamDirectClient")
        val creds = api.getMyIptvCreds()
        assertTrue(xtream.verifyAuth(creds))
        assertEquals(listOf("1", "2", "3", "4"), xtream.categories(creds).map { it.categoryId })
        assertTrue(xtream.channels(creds).map { it.streamId }.containsAll((1001L..1007L).toList()))
        // Stream URLs point at the stub's origin.
        assertTrue(xtream.buildStreamUrl(creds, 1001)!!.startsWith(stub.origin))
        // Without a resolved base, the line's server URL keeps its port; a changed password is checked anew.
        assertTrue(xtream.buildStreamUrl(creds.copy(baseUrlResolved = null), 1001)!!.startsWith(stub.origin))
        assertFalse(xtream.verifyAuth(creds.copy(password = "wrong")))
        // Credentials of an older line are refused by the panel.
        assertFalse(xtream.verifyAuth(MyIptvCredsDto(hasIptv = true, baseUrlResolved = stub.origin, username = "demo_old", password = "old000")))
    }
}
