/*
 * Hosts the dashboard. It owns an inner NavController for the tabs, collects the view model's
 * user, profile, IPTV, VPN and subscription flows, and hands them, together with several
 * remembered MutableState holders, to DashboardBoxContent, which draws the shell. Launched effects
 * tie the inner navigation to outside events: logout, requests to open DAZN GO or the profile, and
 * redirecting IPTV-only accounts from Home to Live TV. A polling loop fetches notifications newer
 * than a last-seen time kept in shared preferences, raises a banner when the unread count grows,
 * and opening the notifications dialog moves that time forward. railEntries builds the rail tabs,
 * navigate switches between them, and Body declares every route of the inner NavHost.
 */
package com.eltarex.stream.presentation.screens.dashboard

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Mood
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.eltarex.stream.R
import com.eltarex.stream.data.api.EltarexApiEntryPoint
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.update.appUpdateViewModel
import com.eltarex.stream.presentation.screens.update.pendingUpdateLabel
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

private const val NOTIF_PREFS = "mugi_push"
/**
 * Key for the epoch-millisecond time the notifications dialog was last opened; it is sent as the
 * since parameter of each poll, with 0 when nothing is stored.
 */
private const val NOTIF_SEEN_KEY = "notif.seen.ms"
/**
 * 5 * 60_000 ms, so one poll every five minutes.
 */
private const val NOTIF_POLL_MS = 5 * 60_000L
/**
 * The new-notification banner hides itself after eight seconds.
 */
private const val BANNER_MS = 8_000L
/**
 * Milliseconds in a day (24 * 60 * 60 * 1000), used for the one-week warning in subscriptionBadge.
 */
private const val DAY_MS = 86_400_000L

/** Tabs that an IPTV-only account can open; the others show the VOD upsell. */
private val IptvTabs = setOf(Screens.LiveTv, Screens.DaznGo)

/**
 * onBackPressed is only passed down to DashboardBoxContent, while the BackHandler here turns Back
 * into the exit dialog. isTabEnabled is cleared through resetTabStatus as soon as it turns true.
 */
@Composable
fun DashboardScreen(
    onCategoryClicked: (categoryId: String) -> Unit,
    onMovieClicked: (movieId: String) -> Unit,
    onChannelClicked: (channel: Movie) -> Unit,
    isTabEnabled: Boolean,
    resetTabStatus: () -> Unit,
    onBackPressed: () -> Unit,
    onLogout: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    // The controller is local to this screen. Its back stack drives currentRoute, which stays null
    // until the NavHost in Body shows its first destination.
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val appUpdateVm = appUpdateViewModel()
    val pendingUpdate = pendingUpdateLabel(appUpdateVm)

    // Kept as State objects, not delegated values, because DashboardBoxContent takes the holders
    // themselves. hasIptv and subExpiry are unwrapped with by because they are only read here.
    val currentUser = viewModel.currentUser.collectAsStateWithLifecycle()
    val selectedProfile = viewModel.selectedProfile.collectAsStateWithLifecycle()
    val selectedUserProfile = viewModel.selectedUserProfile.collectAsStateWithLifecycle()
    val isIptvOnly = viewModel.isIptvOnly.collectAsStateWithLifecycle()
    val vpnActive = viewModel.vpnActive.collectAsStateWithLifecycle()
    val hasIptv by viewModel.hasIptv.collectAsStateWithLifecycle()
    val subExpiry by viewModel.subExpiry.collectAsStateWithLifecycle()

    // Plain remember, not rememberSaveable, so these UI flags start again from their defaults
    // whenever the dashboard re-enters composition.
    val showVodUpsell = remember { mutableStateOf(false) }
    val topBarVisible = remember { mutableStateOf(true) }
    val showExitDialog = remember { mutableStateOf(false) }
    val showNotificationsDialog = remember { mutableStateOf(false) }
    val bannerVisible = remember { mutableStateOf(false) }
    val bannerTitle = remember { mutableStateOf("") }

    // Keyed on the view model, so logout events are collected once per instance, and the
    // collection is cancelled with the composition.
    LaunchedEffect(viewModel) { viewModel.logoutEvent.collect(LogoutCollector<Unit>(onLogout)) }
    // "Apri DAZN GO" from the match alert opens the sport tab.
    // Both wait for the inner NavHost to show its first destination.
    LaunchedEffect(viewModel, currentRoute) {
        // The effect restarts on every route change, so the collector is rebuilt with the current
        // route. While the route is null, nothing is collected.
        if (currentRoute != null) {
            viewModel.openDaznGoRequests.collect(DaznGoNavigator(currentRoute, navController))
        }
    }
    // Keyed on whether a route exists, not on the route itself, so the profile flag is checked
    // once, when the NavHost becomes ready, and not on every tab change. The short-circuit means
    // consumeOpenProfileFlag is never called while the route is null.
    LaunchedEffect(viewModel, currentRoute != null) {
        if (currentRoute != null && viewModel.consumeOpenProfileFlag()) {
            navigate(currentRoute, navController, Screens.Profile)
        }
    }
    // An IPTV-only account starts on the live channels, which replace the VOD home.
    LaunchedEffect(isIptvOnly.value, currentRoute) {
        // popUpTo Home inclusive removes Home from the back stack, so Back from Live TV cannot
        // reach the VOD home. Because the effect is also keyed on currentRoute, any later arrival
        // on Home redirects again.
        if (isIptvOnly.value && currentRoute == Screens.Home()) {
            navController.navigate(Screens.LiveTv()) { popUpTo(Screens.Home()) { inclusive = true } }
        }
    }
    // Coming back from another screen (details, player) the focus stays on the content.
    LaunchedEffect(isTabEnabled) { if (isTabEnabled) resetTabStatus() }

    // Back on the first tab asks before leaving the app; the inner NavHost pops the other tabs.
    BackHandler { showExitDialog.value = true }

    // ── Notifications: unread count for the badge and a banner for new ones ──
    val context = LocalContext.current
    // Obtained from the application-level Hilt entry point and remembered, so the polling effect
    // keyed on it starts only once.
    val api = remember {
        EntryPointAccessors.fromApplication(context.applicationContext, EltarexApiEntryPoint::class.java).eltarexApi()
    }
    // Private preferences file that stores only the last-seen timestamp.
    val notifPrefs = remember { context.getSharedPreferences(NOTIF_PREFS, Context.MODE_PRIVATE) }
    // Mirrors the server's unread count. It starts at 0, so any unread notification found by the
    // first poll raises the banner.
    var notificationsUnreadCount by remember { mutableIntStateOf(0) }
    // Resolved here during composition, because stringResource cannot be called from the coroutine
    // below.
    val defaultBannerTitle = stringResource(R.string.dashboard_notification_default)
    LaunchedEffect(api) {
        // Loops until the effect is cancelled. A failed request is caught by runCatching, leaves
        // the count unchanged, and is retried after the next delay.
        while (true) {
            runCatching { api.getNotifications(since = notifPrefs.getLong(NOTIF_SEEN_KEY, 0L)) }
                .onSuccess { resp ->
                    if (resp.count > notificationsUnreadCount) {
                        bannerTitle.value = resp.items.firstOrNull()?.title ?: defaultBannerTitle
                        bannerVisible.value = true
                    }
                    notificationsUnreadCount = resp.count
                }
            delay(NOTIF_POLL_MS)
        }
    }
    // Opening the dialog marks everything as seen. The stored time moves to now, so the next poll
    // asks only for newer notifications, and the badge and banner clear at once without waiting
    // for that poll.
    LaunchedEffect(showNotificationsDialog.value) {
        if (showNotificationsDialog.value) {
            notifPrefs.edit().putLong(NOTIF_SEEN_KEY, System.currentTimeMillis()).apply()
            notificationsUnreadCount = 0
            bannerVisible.value = false
        }
    }
    // Restarts whenever visibility changes, so hiding the banner early cancels the pending delay.
    // A new notification arriving while the banner is shown does not extend the eight seconds,
    // because the value stays true.
    LaunchedEffect(bannerVisible.value) {
        if (bannerVisible.value) {
            delay(BANNER_MS)
            bannerVisible.value = false
        }
    }

    // For an IPTV-only account, a tab outside IptvTabs opens the VOD upsell instead of navigating.
    val railEntries = railEntries(currentRoute, isIptvOnly.value) { screen ->
        if (isIptvOnly.value && screen !in IptvTabs) showVodUpsell.value = true
        else navigate(currentRoute, navController, screen)
    }
    // A null label means no subscription line under the profile.
    val (subLabel, subColor) = subscriptionBadge(hasIptv, subExpiry)

    DashboardBoxContent(
        onBackPressed = onBackPressed,
        showVodUpsellDelegate = showVodUpsell,
        openMovieDetailsScreen = onMovieClicked,
        openCategoryMovieList = onCategoryClicked,
        openVideoPlayer = onChannelClicked,
        navController = navController,
        topBarVisibleDelegate = topBarVisible,
        railEntries = railEntries,
        currentRoute = currentRoute,
        isIptvOnlyDelegate = isIptvOnly,
        viewModel = viewModel,
        notificationsUnreadCount = notificationsUnreadCount,
        pendingUpdate = pendingUpdate,
        appUpdateVm = appUpdateVm,
        subLabel = subLabel,
        subColor = subColor,
        showNotificationsDialogDelegate = showNotificationsDialog,
        currentUserDelegate = currentUser,
        selectedProfileDelegate = selectedProfile,
        selectedUserProfileDelegate = selectedUserProfile,
        showExitDialogDelegate = showExitDialog,
        bannerVisibleDelegate = bannerVisible,
        bannerTitleDelegate = bannerTitle,
        vpnActiveDelegate = vpnActive,
    )()
}

/** The dashboard's tabs, in rail order; the one on [currentRoute] is active. */
@Composable
private fun railEntries(
    currentRoute: String?,
    isIptvOnly: Boolean,
    onTab: (Screens) -> Unit,
): List<RailEntry> {
    // Each Triple is screen, label and icon, and this list order is the rail order for full
    // accounts. The sortedBy below is stable and puts false before true, so for IPTV-only accounts
    // Live TV and DAZN GO move to the front and every other tab keeps its relative order.
    val tabs = listOf(
        Triple(Screens.Home, stringResource(R.string.nav_home), Icons.Filled.Home),
        Triple(Screens.Movies, stringResource(R.string.nav_movies), Icons.Filled.Movie),
        Triple(Screens.Shows, stringResource(R.string.nav_shows), Icons.Filled.Tv),
        Triple(Screens.Categories, stringResource(R.string.nav_browse), Icons.Filled.GridView),
        Triple(Screens.Anime, stringResource(R.string.nav_anime), Icons.Filled.AutoAwesome),
        Triple(Screens.Kids, stringResource(R.string.nav_kids), Icons.Filled.ChildCare),
        Triple(Screens.Platforms, stringResource(R.string.nav_platforms), Icons.Filled.Apps),
        Triple(Screens.MoodCinema, stringResource(R.string.nav_mood), Icons.Filled.Mood),
        Triple(Screens.LiveTv, stringResource(R.string.nav_livetv), Icons.Filled.LiveTv),
        Triple(Screens.DaznGo, stringResource(R.string.nav_dazn), Icons.Filled.SportsSoccer),
        Triple(Screens.Favourites, stringResource(R.string.nav_favourites), Icons.Filled.Favorite),
        Triple(Screens.MyRequests, stringResource(R.string.profile_section_my_requests), Icons.Filled.Inbox),
    )
    // IPTV-only accounts see their live tabs first.
    val ordered = if (isIptvOnly) tabs.sortedBy { it.first !in IptvTabs } else tabs
    // A tab is active when its route string from screen() equals the current destination route.
    // With a null route, no tab is active.
    return ordered.map { (screen, label, icon) ->
        RailEntry(label = label, icon = icon, active = currentRoute == screen(), onClick = { onTab(screen) })
    }
}

/**
 * Label and colour (ARGB) of the IPTV subscription under the profile: its expiry date, red once
 * expired, amber in its last week. No label while loading, without IPTV or without a date.
 */
private fun subscriptionBadge(hasIptv: Boolean?, expirySeconds: Long?): Pair<String?, Long> {
    // Returns no label, with the muted colour, when IPTV status is unknown (null) or false, or
    // when the expiry is missing, zero or negative.
    if (hasIptv != true || expirySeconds == null || expirySeconds <= 0L) return null to 0x73FFFFFFL
    // The expiry arrives in seconds and is converted to milliseconds to compare with
    // currentTimeMillis.
    val expiryMs = expirySeconds * 1000
    val left = expiryMs - System.currentTimeMillis()
    // Already past: a fixed text in red, with no date.
    if (left < 0) return "Abbonamento scaduto" to 0xFFE50914L
    val date = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date(expiryMs))
    // With an expiry 3 days ahead, left is about 259,200,000 ms, below 7 * DAY_MS = 604,800,000,
    // so the colour is amber; 10 days ahead keeps the muted colour. The date uses the device's
    // default time zone.
    return "Scade il $date" to if (left < 7 * DAY_MS) 0xFFF5B942L else 0x73FFFFFFL
}

/**
 * Opens a dashboard tab: nothing when it is already shown; otherwise the tab replaces the
 * previous one above the start tab, keeping each tab's state.
 */
internal fun navigate(currentRoute: String?, navController: NavHostController, screen: Screens) {
    // Comparing route strings means selecting the tab already shown does nothing.
    if (currentRoute == screen()) return
    navController.navigate(screen()) {
        // Pops everything above the start destination and saves its state, so tabs never pile up
        // on the back stack. restoreState brings back a tab's saved state, and launchSingleTop
        // avoids a second copy on top.
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

/** The dashboard's inner navigation host: every tab and the pages opened from them. */
@Composable
internal fun Body(
    openMovieDetailsScreen: (String) -> Unit,
    openCategoryMovieList: (String) -> Unit,
    openVideoPlayer: (Movie) -> Unit,
    navController: NavHostController,
    topBarVisible: Boolean,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // Home is the start destination that findStartDestination in navigate resolves to. The three
    // routes declared with a navArgument (category, platform, collection) each take one string
    // parameter; every other route takes none.
    NavHost(navController = navController, startDestination = Screens.Home()) {
        composable(Screens.Home()) {
            HomeDestination(openMovieDetailsScreen, openVideoPlayer, navController, onTopBarVisibilityChange, topBarVisible)
        }
        composable(Screens.Categories()) {
            CategoriesDestination(openCategoryMovieList, onTopBarVisibilityChange, openMovieDetailsScreen, navController)(this, it)
        }
        composable(Screens.Movies()) {
            MoviesCategoryDestination(onTopBarVisibilityChange, openMovieDetailsScreen)(this, it)
        }
        composable(Screens.Shows()) {
            TvCategoryDestination(onTopBarVisibilityChange, openMovieDetailsScreen)(this, it)
        }
        composable(
            Screens.CategoryBrowse(),
            arguments = listOf(navArgument("categoryId") { type = NavType.StringType }),
        ) {
            AllCategoryDestination(onTopBarVisibilityChange, openMovieDetailsScreen)(this, it)
        }
        composable(Screens.Anime()) {
            DashboardAnimeContent(onTopBarVisibilityChange, openMovieDetailsScreen)(this, it)
        }
        composable(Screens.Kids()) {
            DashboardKidsContent(openMovieDetailsScreen, onTopBarVisibilityChange, topBarVisible)(this, it)
        }
        composable(Screens.Favourites()) {
            DashboardFavouritesContent(openMovieDetailsScreen, onTopBarVisibilityChange, topBarVisible)(this, it)
        }
        composable(Screens.Search()) {
            DashboardSearchContent(openMovieDetailsScreen, onTopBarVisibilityChange)(this, it)
        }
        composable(Screens.Profile()) {
            DashboardProfileContent(openMovieDetailsScreen)(this, it)
        }
        composable(Screens.LiveTv()) {
            DashboardLiveTvContent(openVideoPlayer, onTopBarVisibilityChange)(this, it)
        }
        composable(Screens.DaznGo()) {
            DashboardDaznGoContent(openVideoPlayer, onTopBarVisibilityChange)(this, it)
        }
        composable(Screens.Platforms()) {
            PlatformsDestination(navController, onTopBarVisibilityChange)
        }
        composable(
            Screens.PlatformDetail(),
            arguments = listOf(navArgument("platformSlug") { type = NavType.StringType }),
        ) {
            PlatformDetailDestination(it, openMovieDetailsScreen, onTopBarVisibilityChange)
        }
        composable(Screens.MoodCinema()) {
            MoodCinemaDestination(openMovieDetailsScreen, navController, onTopBarVisibilityChange)
        }
        composable(Screens.MyRequests()) {
            MyRequestsDestination(openMovieDetailsScreen)(this, it)
        }
        composable(
            Screens.CollectionDetail(),
            arguments = listOf(navArgument("collectionSlug") { type = NavType.StringType }),
        ) {
            CollectionDetailDestination(it, openMovieDetailsScreen, navController, onTopBarVisibilityChange)
        }
        composable(Screens.ContinueWatchingAll()) {
            ContinueWatchingAllDestination(openMovieDetailsScreen, navController)(this, it)
        }
    }
}
