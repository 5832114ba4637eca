/*
 * Lays out the dashboard inside a constraint-aware box, choosing either a column with a bottom bar
 * or padded content with a side rail on top, then stacks dialogs, a slide-in banner, the update
 * overlay and a VPN badge over it. Visibility flags arrive as MutableState holders owned by the
 * caller: this code reads them to decide what to compose and writes them back from click and
 * dismiss callbacks. The read-only State values give both navigation variants the same user,
 * profile and VPN data. Children composed later draw above earlier ones, which is why the overlays
 * follow the main layout.
 */
package com.eltarex.stream.presentation.screens.dashboard

import android.app.Activity
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.AppSideRail
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.common.IptvVodUpsellModal
import com.eltarex.stream.presentation.common.NotificationsDialog
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.railCollapsedTotal
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.update.AppUpdateOverlay
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel
import com.eltarex.stream.presentation.screens.update.updateNow

/**
 * The BoxWithConstraintsScope receiver supplies maxWidth for the layout choice and the align
 * modifiers used by the overlays.
 */
@Composable
internal fun BoxWithConstraintsScope.DashboardWithConstraintsContent(
    bannerVisible: MutableState<Boolean>,
    bannerTitle: MutableState<String>,
    showVodUpsell: MutableState<Boolean>,
    topBarVisible: MutableState<Boolean>,
    showExitDialog: MutableState<Boolean>,
    showNotificationsDialog: MutableState<Boolean>,
    onBackPressed: () -> Unit,
    openMovieDetailsScreen: (id: String) -> Unit,
    openCategoryMovieList: (categoryId: String) -> Unit,
    openVideoPlayer: (movie: Movie) -> Unit,
    navController: NavHostController,
    viewModel: DashboardViewModel,
    railEntries: List<RailEntry>,
    currentRoute: String?,
    notificationsUnreadCount: Int,
    pendingUpdate: String?,
    appUpdateVm: AppUpdateViewModel,
    subLabel: String?,
    subColor: Color,
    vpnActive: State<Boolean>,
    currentUser: State<UserDto?>,
    isIptvOnly: State<Boolean>,
    selectedProfile: State<EltarexProfile?>,
    selectedUserProfile: State<UserProfile?>
) {
    // isMobileDevice is called again for the VPN badge. A narrow non-mobile window therefore gets
    // the bottom-bar layout but the desktop-style badge.
    val isMobile = isMobileDevice()
    // Example: a non-mobile window 600dp wide takes this branch, while one 620dp or wider gets the
    // rail layout.
    if (isMobile || maxWidth < 620.dp) {
        // Layout mobile: contenuto + bottom bar
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the body all the height the bottom bar leaves free; focusGroup
            // groups focus traversal over the content separately from the bar.
            Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .focusGroup()) {
                // Both branches read and write the same topBarVisible holder, so the top bar state
                // survives a switch between layouts.
                Body(
                    openMovieDetailsScreen = openMovieDetailsScreen,
                    openCategoryMovieList = openCategoryMovieList,
                    openVideoPlayer = openVideoPlayer,
                    navController = navController,
                    topBarVisible = topBarVisible.value,
                    onTopBarVisibilityChange = { topBarVisible.value = it }
                )
            }
            // selectedRoute is true only when the current route equals the Search route. The
            // profile action opens the Profile screen for IPTV-only users and otherwise asks the
            // view model to switch profile, the same rule the side rail uses.
            MobileBottomBar(
                items = railEntries,
                selectedRoute = currentRoute == Screens.Search(),
                onSearch = { navigate(currentRoute, navController, Screens.Search) },
                onProfile = { if (isIptvOnly.value) navigate(currentRoute, navController, Screens.Profile) else viewModel.requestSwitchProfile() },
                onNotifications = { showNotificationsDialog.value = true },
                username = currentUser.value,
                profileName = selectedProfile.value,
                userProfile = selectedUserProfile.value,
                notificationsUnreadCount = notificationsUnreadCount,
                pendingUpdate = pendingUpdate,
                onUpdateNow = { appUpdateVm.updateNow() }
            )
        }
    } else {
            // Layout desktop/tablet: contenuto spostato della larghezza del rail collassato,
            // rail sovrapposto sul lato sinistro
            Box(modifier = Modifier.fillMaxSize()) {
                // The start padding equals the collapsed rail width, so the collapsed rail never
                // covers content; a wider rail overlaps the body rather than pushing it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = railCollapsedTotal)
                        .focusGroup()
                ) {
                    Body(
                        openMovieDetailsScreen = openMovieDetailsScreen,
                        openCategoryMovieList = openCategoryMovieList,
                        openVideoPlayer = openVideoPlayer,
                        navController = navController,
                        topBarVisible = topBarVisible.value,
                        onTopBarVisibilityChange = { topBarVisible.value = it }
                    )
                }
                // Composed after the body so the rail draws above it, vertically centred on the
                // left edge.
                Box(modifier = Modifier.align(Alignment.CenterStart)) {
                    // Unlike the bottom bar, the rail also receives the subscription label and
                    // colour.
                    AppSideRail(
                        entries = railEntries,
                        onSearchClick = { navigate(currentRoute, navController, Screens.Search) },
                        onProfileClick = { if (isIptvOnly.value) navigate(currentRoute, navController, Screens.Profile) else viewModel.requestSwitchProfile() },
                        onNotificationsClick = { showNotificationsDialog.value = true },
                        user = currentUser.value,
                        profile = selectedProfile.value,
                        userProfile = selectedUserProfile.value,
                        badgeCount = notificationsUnreadCount,
                        updateVersion = pendingUpdate,
                        onUpdateClick = { appUpdateVm.updateNow() },
                        subscriptionLabel = subLabel,
                        subscriptionColor = subColor
                    )
                }
            }
    }

    // The context is captured during composition so the confirm lambda can use it later.
    val currentActivity = androidx.compose.ui.platform.LocalContext.current
    if (showExitDialog.value) {
        // Confirm hides the dialog first. If the context is an Activity it is finished; otherwise
        // the caller's onBackPressed runs instead.
        ExitConfirmDialog(
            onConfirm = {
                showExitDialog.value = false
                (currentActivity as? Activity)?.finish() ?: onBackPressed()
            },
            onDismiss = { showExitDialog.value = false }
        )
    }

    // Always composed; whether it shows is decided inside from the visible flag.
    IptvVodUpsellModal(
        visible = showVodUpsell.value,
        onDismiss = { showVodUpsell.value = false }
    )

    if (showNotificationsDialog.value) {
        // A null url becomes an empty string, which fails the match and is only logged. Example: a
        // url ending in movie/42 opens details with id "42"; any extra path or non-digit id does
        // not match.
        NotificationsDialog(
            onDismiss = { showNotificationsDialog.value = false },
            onNotificationClick = { notification ->
                val url = notification.url ?: ""
                val match = Regex("^mugiwara://movie/(\\d+)$").find(url)
                if (match != null) openMovieDetailsScreen(match.groupValues[1])
                else Log.d("NotifClick", "URL non riconosciuto: $url")
            }
        )
    }

    // ── Banner (in alto a destra, entra scorrendo da destra) ──
    AnimatedVisibility(
        visible = bannerVisible.value && !isIptvOnly.value,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 84.dp, end = 32.dp),
        enter = androidx.compose.animation.slideInHorizontally(
            animationSpec = tween(320, easing = androidx.compose.animation.core.EaseOutQuart),
            initialOffsetX = { it }
        ) + androidx.compose.animation.fadeIn(tween(220)),
        exit = androidx.compose.animation.slideOutHorizontally(tween(220)) { it } +
               androidx.compose.animation.fadeOut(tween(180))
    ) {
        // The banner is hidden for IPTV-only users even when bannerVisible is true. It enters from
        // a full-width offset on the right over 320 ms with a 220 ms fade, and leaves over 220 ms.
        // The value returned by NotificationToastContent is invoked with this
        // AnimatedVisibilityScope. It receives the holders themselves so it can change the banner
        // and dialog state.
        NotificationToastContent(
            bannerTitle = bannerTitle,
            bannerVisible = bannerVisible,
            showNotificationsDialog = showNotificationsDialog
        )(this)
    }

    // Overlay aggiornamento app
    AppUpdateOverlay()

    // ── VPN indicator ──
    if (isMobileDevice()) {
        // Status-bar padding keeps the badge below the system bar at the top-end corner, the same
        // spot the desktop branch uses.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 10.dp, end = 16.dp)
        ) {
            // On mobile the badge is always present, reflecting the current state and toggling the
            // VPN through the view model.
            VpnBadge(active = vpnActive.value, onToggle = { viewModel.toggleVpn() })
        }
    } else {
        // On larger devices the badge only fades in while the VPN is active and offers no toggle.
        AnimatedVisibility(
            visible = vpnActive.value,
            enter = androidx.compose.animation.fadeIn(tween(280)),
            exit  = androidx.compose.animation.fadeOut(tween(280)),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(top = 10.dp, end = 16.dp)
        ) { VpnBadge(active = true) }
    }

}
