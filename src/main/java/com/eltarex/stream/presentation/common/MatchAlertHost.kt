/*
 * Shows an alert card at the top of the screen for a match that is about to start or has just
 * started, drawn above whatever screen the navigation host is showing. MatchAlertOverlay reads the
 * current alert from MatchAlertViewModel and the current route. It hides the card while a
 * VideoPlayer route is open, dismisses the alert after AUTO_DISMISS_MS, and takes the Back key
 * while the card is showing. Clicking the card calls openDaznGo and moves to the Dashboard unless
 * the user is already there. MatchAlertCard takes focus when it appears, and MatchAlertStatusLine
 * and TeamCrest draw its status row and team badges.
 */
package com.eltarex.stream.presentation.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.presentation.screens.Screens
import kotlinx.coroutines.delay

private val AlertBg = Color(0xFF14212B)
private val AlertElevated = Color(0xFF1E2C38)
/**
 * AlertLive sets the card glow and the live dot and text, while AlertPill and AlertInk colour the
 * play pill on the right.
 */
private val AlertYellow = Color(0xFFFFFA00)  // giallo
private val AlertLive = Color(0xFFF5001E)
private val AlertPill = Color(0xFFF4F4F6)
private val AlertInk = Color(0xFF0C161C)
private val AlertTextHi = Color(0xFFFFFFFF)
private val AlertTextMid = Color(0xFF9AA3AD)

private const val TICK_MS = 30_000L
private const val REFRESH_MS = 5 * 60_000L
private const val PREMATCH_LEAD_MS = 15 * 60_000L
private const val FIRE_GRACE_MS = 4 * 60_000L
/**
 * The time in milliseconds that one alert, or one phase of it, stays on screen before it is
 * dismissed.
 */
private const val AUTO_DISMISS_MS = 9_000L
private const val COUNTRY = "it"

@Composable
fun MatchAlertOverlay(
    navController: NavHostController,
    model: MatchAlertViewModel = hiltViewModel(),
) {
    // With collectAsStateWithLifecycle the alert is read only while the host lifecycle is at least
    // STARTED.
    val current by model.current.collectAsStateWithLifecycle()
    val backEntry by navController.currentBackStackEntryAsState()
    val route = backEntry?.destination?.route
    // A prefix match also catches routes that carry arguments after the name. A null route, before
    // any destination exists, counts as neither player nor dashboard.
    val playerOpen = route?.startsWith("VideoPlayer") == true
    val onDashboard = route?.startsWith("Dashboard") == true

    // Hiding the card for the player does not clear the alert, so the card slides back in when the
    // player closes if the alert is still held.
    val visible = current != null && !playerOpen

    // The timer restarts when the event or its phase changes, for example when a pre-match alert
    // turns LIVE, so each phase gets a full 9000 ms. It runs while the player hides the card too,
    // because the check is on current and not on visible.
    LaunchedEffect(current?.eventId, current?.phase) {
        if (current != null) {
            delay(AUTO_DISMISS_MS)
            model.dismiss()
        }
    }

    // Put in place when the card shows, and again once the screen under it has resumed (its own
    // handlers are in place by then), so it is the newest handler and takes Back before the
    // screens' own, also when the screen changed after the card came up. Otherwise Back goes to
    // normal navigation instead of being swallowed by a hidden alert.
    val screenResumed = backEntry?.lifecycle?.currentStateAsState()?.value == Lifecycle.State.RESUMED
    // key() removes and re-adds the handler whenever the back-stack entry or its resumed state
    // changes. No handler exists while the card is hidden, so Back then acts as usual.
    key(backEntry?.id, screenResumed) { if (visible) BackHandler { model.dismiss() } }

    // The Box fills the screen so the card can be placed at the top centre.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The card slides in from its own height above the top edge while it fades in. On exit the
        // fade takes 260 ms and ends before the 300 ms slide.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically(tween(420)) { -it } + fadeIn(tween(420)),
            exit = slideOutVertically(tween(300)) { -it } + fadeOut(tween(260)),
        ) {
            // The card is drawn only while the view model holds an alert.
            current?.let { alert ->
                MatchAlertCard(
                    alert = alert,
                    onOpen = {
                        model.openDaznGo()
                        if (!onDashboard) {
                            // launchSingleTop keeps a second Dashboard from being pushed when one
                            // is already on top of the stack.
                            navController.navigate(Screens.Dashboard()) { launchSingleTop = true }
                        }
                    },
                    onDismiss = { model.dismiss() },
                )
            }
        }
    }
}

@Composable
private fun MatchAlertCard(alert: MatchAlert, onOpen: () -> Unit, onDismiss: () -> Unit) {
    // remember keeps the same requester across recompositions, so the modifier and the effect
    // point to one object.
    val focus = remember { FocusRequester() }
    // Keyed like the overlay timer, so each new alert or phase takes focus again and the OK key on
    // the remote acts on the card.
    LaunchedEffect(alert.eventId, alert.phase) {
        delay(120)
        // The short delay gives the requester time to attach after the card enters composition.
        // runCatching absorbs the exception requestFocus throws if it is still not attached, so a
        // missed focus attempt does not crash.
        runCatching { focus.requestFocus() }
    }

    // The whole surface is the click target, and the play pill inside it only decorates. Focus
    // swaps in the elevated colour, the white 2 dp border, the stronger glow and the 1.02 scale.
    Surface(
        onClick = onOpen,
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(18.dp)), // smussato, non tondo
        colors = ClickableSurfaceDefaults.colors(
            containerColor = AlertBg,
            focusedContainerColor = AlertElevated,
            pressedContainerColor = AlertElevated,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)), shape = RoundedCornerShape(18.dp)),
            focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(18.dp)),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f, pressedScale = 0.99f),
        glow = ClickableSurfaceDefaults.glow(
            glow = Glow(AlertLive.copy(alpha = 0.55f), elevation = 14.dp),
            focusedGlow = Glow(AlertLive, elevation = 22.dp),
        ),
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 16.dp, top = 14.dp, end = 16.dp)
            .widthIn(max = 620.dp)
            .fillMaxWidth()
            .focusRequester(focus),
    ) {
        // The weight(1f) column takes whatever width is left between the crests and the pill, so
        // long text ends in an ellipsis instead of pushing the pill off the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp), // respiro tra crest e testi
        ) {
            // --- Match icon: i due stemmi delle squadre ---
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TeamCrest(alert.home, alert.homeLogo)
                Text(
                    "VS",
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = AlertTextMid,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Black,
                    ),
                )
                TeamCrest(alert.away, alert.awayLogo)
            }

            // --- Centro: match + descrizione ---
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The competition name is shown in upper case. Without one, a LIVE alert shows "IN
                // DIRETTA" and any other phase shows "DAZN GO".
                Text(
                    alert.competition?.uppercase() ?: if (alert.phase == MatchAlertPhase.LIVE) "IN DIRETTA" else "DAZN GO",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = AlertYellow,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.2.sp,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(2.dp))
                // Team names are kept to one line, so long names end in an ellipsis.
                Text(
                    "${alert.home} vs ${alert.away}",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = AlertTextHi,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(3.dp))
                MatchAlertStatusLine(alert)
            }

            // --- Destra: comando pronto ---
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(AlertPill)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The icon has no content description because the text next to it already names
                // the action.
                Icon(Icons.Default.PlayArrow, null, Modifier.size(18.dp), tint = AlertInk)
                Spacer(Modifier.width(6.dp))
                Text(
                    "Dazn Go",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = AlertInk,
                        fontWeight = FontWeight.Black,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun MatchAlertStatusLine(alert: MatchAlert) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // Only the LIVE phase gets the red dot and the red text. Every other phase falls to the
        // else branch.
        if (alert.phase == MatchAlertPhase.LIVE) {
            Box(Modifier.size(7.dp).clip(CircleShape).background(AlertLive))
            Spacer(Modifier.width(6.dp))
            Text(
                "È INIZIATA ORA",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = AlertLive,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 0.5.sp,
                ),
            )
        } else {
            Text(
                buildString {
                    append("Sta per iniziare")
                    // A blank kickoff label, for example "  ", adds nothing, so the line reads
                    // just "Sta per iniziare" with no trailing separator.
                    if (alert.kickoffLabel.isNotBlank()) append(" • ${alert.kickoffLabel}")
                },
                style = MaterialTheme.typography.labelMedium.copy(
                    color = AlertTextHi,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // A null channel leaves out the whole "su" suffix and its spacer.
        alert.channelName?.let {
            Spacer(Modifier.width(7.dp))
            Text(
                "· su $it",
                style = MaterialTheme.typography.labelMedium.copy(
                    color = AlertTextMid,
                    fontSize = 11.sp,
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** Stemma squadra (logo; fallback monogramma). */
@Composable
private fun TeamCrest(name: String, logo: String?) {
    // The 40 dp circle with its gradient shows around the 30 dp logo as a ring, and behind the
    // letter when there is no logo.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(Brush.linearGradient(listOf(Color(0xFF223141), Color(0xFF15202C)))),
        contentAlignment = Alignment.Center,
    ) {
        // Both a null logo and a blank one fall back to the letter.
        if (!logo.isNullOrBlank()) {
            AsyncImage(
                model = logo,
                contentDescription = name,
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(30.dp),
            )
        } else {
            // The name is trimmed first, so " roma" gives "R". An empty or all-space name shows no
            // letter.
            Text(
                name.trim().take(1).uppercase(),
                style = MaterialTheme.typography.titleMedium.copy(color = AlertTextHi, fontWeight = FontWeight.Black),
            )
        }
    }
}
