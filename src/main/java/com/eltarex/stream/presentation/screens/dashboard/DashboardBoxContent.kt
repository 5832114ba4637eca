/*
 * Holds every input of the dashboard's outer box as constructor fields, and when invoked as a
 * composable fills the available space with a BoxWithConstraints and hands all of them to
 * DashboardWithConstraintsContent. The fields ending in Delegate are State or MutableState holders
 * that are passed on as objects and not read here. Their values are therefore read further down,
 * and the MutableState ones can be written back to the caller's state. Plain fields such as
 * notificationsUnreadCount, pendingUpdate, subLabel and currentRoute are fixed when the instance
 * is built, so showing new values needs a new instance.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel

internal class DashboardBoxContent(
    private val onBackPressed: () -> Unit,
    private val showVodUpsellDelegate: MutableState<Boolean>,
    private val openMovieDetailsScreen: (String) -> Unit,
    private val openCategoryMovieList: (String) -> Unit,
    private val openVideoPlayer: (Movie) -> Unit,
    private val navController: NavHostController,
    private val topBarVisibleDelegate: MutableState<Boolean>,
    private val railEntries: List<RailEntry>,
    private val currentRoute: String?,
    private val isIptvOnlyDelegate: State<Boolean>,
    private val viewModel: DashboardViewModel,
    private val notificationsUnreadCount: Int,
    private val pendingUpdate: String?,
    private val appUpdateVm: AppUpdateViewModel,
    private val subLabel: String?,
    private val subColor: Long,
    private val showNotificationsDialogDelegate: MutableState<Boolean>,
    private val currentUserDelegate: State<UserDto?>,
    private val selectedProfileDelegate: State<EltarexProfile?>,
    private val selectedUserProfileDelegate: State<UserProfile?>,
    private val showExitDialogDelegate: MutableState<Boolean>,
    private val bannerVisibleDelegate: MutableState<Boolean>,
    private val bannerTitleDelegate: MutableState<String>,
    private val vpnActiveDelegate: State<Boolean>,
) {
    /**
     * Each call builds the same tree from the captured fields. Besides wrapping the child in the
     * box, the only change it makes to a value is turning subColor into a Color.
     */
    @Composable
    operator fun invoke() {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // DashboardWithConstraintsContent is called inside the BoxWithConstraints content lambda,
        // so it runs in that scope. Color(subColor) reads the Long as packed 0xAARRGGBB, so for
        // example 0xFFFF0000 gives opaque red.
        DashboardWithConstraintsContent(
            onBackPressed = onBackPressed,
            showVodUpsell = showVodUpsellDelegate,
            openMovieDetailsScreen = openMovieDetailsScreen,
            openCategoryMovieList = openCategoryMovieList,
            openVideoPlayer = openVideoPlayer,
            navController = navController,
            topBarVisible = topBarVisibleDelegate,
            railEntries = railEntries,
            currentRoute = currentRoute,
            isIptvOnly = isIptvOnlyDelegate,
            viewModel = viewModel,
            notificationsUnreadCount = notificationsUnreadCount,
            pendingUpdate = pendingUpdate,
            appUpdateVm = appUpdateVm,
            subLabel = subLabel,
            subColor = Color(subColor),
            showNotificationsDialog = showNotificationsDialogDelegate,
            currentUser = currentUserDelegate,
            selectedProfile = selectedProfileDelegate,
            selectedUserProfile = selectedUserProfileDelegate,
            showExitDialog = showExitDialogDelegate,
            bannerVisible = bannerVisibleDelegate,
            bannerTitle = bannerTitleDelegate,
            vpnActive = vpnActiveDelegate
        )
        }
    }
}
