/*
 * Shows the profile area as either a single-column layout (on a mobile device, or when the window
 * is narrower than 620dp) or a two-column TV layout, with a sidebar of section rows beside a
 * content panel. Both layouts share one nested nav controller and one click handler. The
 * controller's current route decides which row is selected. A click either calls the view model
 * (SwitchProfile) or replaces the current section in the back stack. In the wide layout, the
 * sidebar's focus state and the focus manager feed a key handler that previews every key event
 * inside the content panel.
 */
package com.eltarex.stream.presentation.screens.profile

import android.util.Log
import androidx.annotation.FloatRange
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.ListItemDefaults
import androidx.tv.material3.ListItem
import androidx.tv.material3.MaterialTheme
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.rememberChildPadding
import com.eltarex.stream.presentation.screens.update.AppUpdateVersionCard
import com.eltarex.stream.presentation.theme.EltarexStreamTheme

/** Brand red for TV sidebar focus shadow color. */
private val ProfileTabRed = Color(0xFFE50914)

/**
 * The sidebar takes sidebarWidthFraction of the padded row width, and the content panel fills what
 * remains; for example, 0.32 of a 1800dp row gives the sidebar about 576dp.
 */
@Composable
fun ProfileScreen(
    @FloatRange(from = 0.0, to = 1.0) sidebarWidthFraction: Float = 0.32f,
    onMovieClick: (String) -> Unit = {},
) {
    val childPadding = rememberChildPadding()
    // This controller is separate from the app's main navigation and belongs only to the profile
    // sections; it is handed to whichever layout is composed.
    val profileNavCtrl = rememberNavController()

    // The view model is used here only for switching profiles.
    val mViewModel: ProfileViewModel = hiltViewModel()

    val navBackStackEntry by profileNavCtrl.currentBackStackEntryAsState()
    // Keyed on the route string, so this recomputes only when the destination changes; it is null
    // until the NavHost has set its start destination.
    val currProfileDestination = remember(navBackStackEntry?.destination?.route) {
        navBackStackEntry?.destination?.route
    }

    // ── Accessibility: landing focus on the first sidebar row ──
    val sidebarInitialFocusRequester = remember { FocusRequester() }
    // Passed to ProfileKeyEventHandler together with the sidebar focus flag.
    val focusManager = LocalFocusManager.current
    // Set by the sidebar Column's onFocusChanged using hasFocus, so it is true while any row
    // inside the sidebar holds focus.
    var isLeftColumnFocused by remember { mutableStateOf(false) }

    // Runs once when this screen enters composition. The requester is attached only to the sidebar
    // row at index 0; the compact layout has no sidebar, and the unattached request is dropped.
    LaunchedEffect(Unit) {
        runCatching { sidebarInitialFocusRequester.requestFocus() }
    }

    // Focus requesters for each sidebar entry (for TV spatial navigation)
    val rowFocusRequesters = remember {
        // One requester per enum entry, in the same order as the forEachIndexed loop below, so
        // rowFocusRequesters[index] always matches its row.
        ProfileScreens.entries.map { FocusRequester() }
    }

    // Clicking the section already shown does nothing. Any other click navigates there and pops
    // the current route inclusively, so the back stack keeps only one profile section; Accounts →
    // Settings leaves just Settings. SwitchProfile never navigates.
    val onScreenClick = { screen: ProfileScreens ->
        if (screen == ProfileScreens.SwitchProfile) {
            mViewModel.switchProfile()
        } else {
            // The check compares the route string with the enum name; isSelected in the sidebar
            // uses the same comparison.
            if (currProfileDestination != screen.name) {
                profileNavCtrl.navigate(screen()) {
                    // When no route is known yet, popUpTo is skipped and the new section is simply
                    // pushed.
                    currProfileDestination?.let { popUpTo(it) { inclusive = true } }
                    launchSingleTop = true
                }
            }
        }
    }

    // On mobile / window too narrow for the two-column layout, show a single
    // column: tabs on top, the selected section's content below.
    val compactMobileWindowThreshold = 620.dp

    // BoxWithConstraints exposes maxWidth, which picks the layout below.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // A 600dp-wide window gets the compact layout even on TV; a 960dp window gets two columns
        // unless isMobileDevice() reports a mobile device.
        if (isMobileDevice() || maxWidth < compactMobileWindowThreshold) {
            CompactProfile(
                currentRoute = currProfileDestination,
                controller = profileNavCtrl,
                onScreenClick = onScreenClick,
                onMovieClick = onMovieClick,
            )
            // Leaves the lambda early so the two-column Row is not composed at all in compact
            // mode.
            return@BoxWithConstraints
        }

        // focusGroup keeps directional focus moves between the sidebar and content panel grouped
        // as a unit.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = childPadding.start,
                    vertical = childPadding.top,
                )
                .focusGroup(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // ── Sidebar nav panel ──
            val sidebarScrollState = rememberScrollState()
            // The sidebar scrolls on its own, so with many rows the content panel stays in place.
            Column(
                modifier = Modifier
                    .fillMaxWidth(sidebarWidthFraction)
                    .verticalScroll(sidebarScrollState)
                    .fillMaxHeight()
                    .onFocusChanged { isLeftColumnFocused = it.hasFocus }
                    .focusGroup(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // ── App version / manual update ──
                AppUpdateVersionCard()

                // The remember and animation state inside this loop are tied to each row's
                // position; this works because the enum's entry list never changes order or size.
                ProfileScreens.entries.forEachIndexed { index, screen ->
                    val isSelected = currProfileDestination == screen.name
                    
                    // ── Focus tracking for scale / glow ──
                    var isFocused by remember { mutableStateOf(false) }

                    // Scale the entire active item when focused
                    val scale by animateFloatAsState(
                        targetValue = if (isFocused) 1.05f else 1.0f,
                        animationSpec = spring(
                            dampingRatio = Spring.DampingRatioNoBouncy,
                            stiffness   = Spring.StiffnessMedium,
                        ),
                        label = "profileRowScale",
                    )

                    // Selected marks the section currently shown, while focus marks where the
                    // D-pad cursor is; the two get different container colors below.
                    ListItem(
                        selected = isSelected,
                        onClick  = { onScreenClick(screen) },
                        headlineContent = {
                            ProfileRowHeadline(screen = screen)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .then(
                                Modifier.focusRequester(rowFocusRequesters[index])
                            )
                            .onFocusChanged { state ->
                                isFocused = state.isFocused
                                if (state.isFocused) {
                                    // Focus changes are logged only on gain, not on loss.
                                    Log.d("Mugi-ProfFocus", "ListItem[$index ${screen.name}] FOCUSED")
                                }
                            }
                            .then(if (index == 0) Modifier.focusRequester(sidebarInitialFocusRequester) else Modifier)
                            .tvTouchClick({ onScreenClick(screen) })
                            .graphicsLayer {
                                // Scaling in graphicsLayer changes only drawing, not layout, so
                                // neighbouring rows do not shift while the focused row animates
                                // between 1.0 and 1.05.
                                scaleX = scale
                                scaleY = scale
                            }
                            .then(
                                if (isFocused) Modifier.shadow(
                                    elevation = 16.dp,
                                    shape = MaterialTheme.shapes.extraSmall,
                                    clip = false,
                                    ambientColor = ProfileTabRed.copy(alpha = 0.4f),
                                    spotColor = ProfileTabRed.copy(alpha = 0.65f),
                                ) else Modifier
                            ),
                        // Disable TV Material3's automatic focus scale; the graphicsLayer scale handles it.
                        scale = ListItemDefaults.scale(focusedScale = 1f),
                        colors = ListItemDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.inverseSurface,
                            selectedContainerColor = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.4f),
                            selectedContentColor = MaterialTheme.colorScheme.surface,
                        ),
                        shape = ListItemDefaults.shape(shape = MaterialTheme.shapes.extraSmall),
                        trailingContent = {
                            ProfileRowTrailing(screen = screen)
                        },
                    )
                }
            }

            // ── Content panel ──
            val selectedTabState = rememberSaveable { mutableIntStateOf(0) }
            // Rebuilt on each recomposition, so the handler always sees the latest
            // isLeftColumnFocused value.
            val onProfileKeyEvent = ProfileKeyEventHandler(
                focusManager = focusManager,
                isLeftColumnFocused = isLeftColumnFocused
            )

            // onPreviewKeyEvent receives key events before the section content does, so the
            // handler can act on them first.
            NavHost(
                navController        = profileNavCtrl,
                startDestination     = ProfileScreens.Accounts(),
                modifier             = Modifier
                    .fillMaxSize()
                    .onPreviewKeyEvent(onProfileKeyEvent),
            ) {
                // Every section the sidebar navigates to needs a destination here; navigating to a
                // route missing from the graph throws. SwitchProfile needs none because it never
                // navigates.
                composable(route = ProfileScreens.Accounts(), content = profileScreenLambda1)
                // MyLinesScreen receives the nested profile controller, not the app's main one.
                composable(route = ProfileScreens.MyLines()) { MyLinesScreen(controller = profileNavCtrl) }
                composable(route = ProfileScreens.Settings()) { ProfileScreenLambda15(this, it) }
                composable(route = ProfileScreens.HomeLayout()) { ProfileScreenLambda2(this, it) }
                composable(route = ProfileScreens.About()) { ProfileScreenLambda3(this, it) }
                // selectedTabState is held above the NavHost and saved with rememberSaveable, so
                // the chosen language tab survives leaving and returning to this section.
                composable(route = ProfileScreens.Language()) { LanguageSection(selectedTabState) }
                composable(route = ProfileScreens.WatchHistory()) { ProfileScreenLambda4(this, it) }
                composable(route = ProfileScreens.MyRequests()) { MyRequestsSection(openMovieDetailsScreen = onMovieClick) }
                composable(route = ProfileScreens.Cronologia()) { CronologiaSection(onMovieClick = onMovieClick) }
                composable(route = ProfileScreens.AppUpdate()) { ProfileScreenLambda5(this, it) }
                composable(route = ProfileScreens.HelpAndSupport()) { ProfileScreenLambda6(this, it) }
            }
        }
    }
}

/**
 * Single-column profile layout for mobile/narrow screens.
 * Tabs are rendered as a horizontal scrollable row at the top,
 * content occupies the remaining vertical space using a [NavHost].
 */
@Composable
private fun CompactProfile(
    currentRoute: String?,
    controller: NavHostController,
    onScreenClick: (ProfileScreens) -> Unit,
    onMovieClick: (String) -> Unit = {},
) {
    // This is separate state from the two-column layout's tab state, so the chosen language tab
    // does not carry over when the layout switches.
    val selectedLanguageTab = rememberSaveable { mutableIntStateOf(0) }

    // System bar insets are applied only in this layout; the wide layout uses childPadding
    // instead.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The version card sits above the tab bar and stays outside the NavHost, so it shows for
        // every section.
        AppUpdateVersionCard(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))

        // The tab bar lists every entry, including SwitchProfile, whose click goes to the view
        // model rather than to a route.
        ProfileTabBar(
            entries          = ProfileScreens.entries,
            currentRoute     = currentRoute,
            onScreenClick    = onScreenClick,
        )

        // This NavHost uses the same controller as the wide layout, so the current route is
        // carried over when the window crosses the width threshold.
        NavHost(
            navController    = controller,
            startDestination = ProfileScreens.Accounts(),
            modifier         = Modifier.fillMaxSize(),
        ) {
            composable(route = ProfileScreens.Accounts(), content = profileScreenLambda14)
            // The compact flag tells MyLinesScreen it is rendered in the single-column layout.
            composable(route = ProfileScreens.MyLines())  { MyLinesScreen(controller = controller, compact = true) }
            composable(route = ProfileScreens.Settings()) { ProfileScreenLambda15(this, it) }
            composable(route = ProfileScreens.HomeLayout()) { ProfileScreenLambda9(this, it) }
            composable(route = ProfileScreens.About(), content = profileScreenLambda10)
            composable(route = ProfileScreens.Language()) { LanguageSection(selectedLanguageTab) }
            composable(route = ProfileScreens.WatchHistory(), content = profileScreenLambda11)
            composable(route = ProfileScreens.Cronologia()) { CronologiaSection(onMovieClick = onMovieClick) }
            composable(route = ProfileScreens.MyRequests()) { MyRequestsSection(openMovieDetailsScreen = onMovieClick) }
            composable(route = ProfileScreens.AppUpdate(), content = profileScreenLambda12)
            composable(route = ProfileScreens.HelpAndSupport(), content = profileScreenLambda13)
        }
    }
}

/**
 * Horizontal scrollable row of profile section tabs for mobile.
 */
@Composable
private fun ProfileTabBar(
    entries: List<ProfileScreens>,
    currentRoute: String?,
    onScreenClick: (ProfileScreens) -> Unit,
) {
    // LazyRow composes only the tabs in view and scrolls horizontally when they do not all fit.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 6.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Enum names are unique, so keying by name gives every tab a stable identity across
        // recompositions.
        items(
            count = entries.size,
            key = { index -> entries[index].name },
        ) { index ->
            ProfileTabBarItem(
                entries = entries,
                currentRoute = currentRoute,
                onScreenClick = onScreenClick,
                index = index,
            )
        }
    }
}

/**
 * At 1920dp wide, the preview is over the 620dp threshold and shows the two-column layout unless
 * isMobileDevice() reports a mobile device.
 */
@Preview(device = "spec:width=1920dp,height=1080dp")
@Composable
fun ProfileScreenPreview(){
    EltarexStreamTheme {
        ProfileScreen()
    }
}
