/*
 * Renders the app-update panel of the profile screen as a scrolling, focus-grouped column whose
 * content follows the AppUpdateState collected from AppUpdateViewModel. Each recomposition draws
 * VersionHeader first, then one branch of a when over the state, which picks the cards and buttons
 * to show. Button presses call back into the view model (check, download, retry, open permission
 * settings, recheck), and the view model is expected to emit a new state that drives the next
 * recomposition. The private composables below hold no state of their own; they only draw the text
 * and callbacks handed to them by that branch. The only side effect started here is launching the
 * pending-install confirmation intent from the current Context.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.update.AppUpdateState
import com.eltarex.stream.presentation.screens.update.AppUpdateViewModel
import com.eltarex.stream.presentation.screens.update.appUpdateViewModel

// Palette locale (dark con accent red/gold).
private val Red: Color = Color(0xFFE50914)
/**
 * Accent for the permission card, the progress percentage and bar, the release-notes eyebrow and
 * bullets, and the header icon in every state except Idle and Checking.
 */
private val Gold: Color = Color(0xFFD9A33A)
/**
 * Shared background of most cards and of unfocused secondary buttons; ErrorCard and the permission
 * warning box use their own colours instead.
 */
private val CardBg: Color = Color(0xFF1A1A1A)
/**
 * Container colour a secondary button switches to while it holds focus, so the D-pad position
 * stands out against CardBg.
 */
private val CardBgHi: Color = Color(0xFF252525)
/**
 * 1 dp border around the header, release-notes, progress and checking cards; HintCard is drawn
 * without it.
 */
private val CardEdge: Color = Color(0xFF2A2A2A)

/**
 * Sezione "Aggiornamento App": card di versione corrente, azione "Cerca" e
 * progress bar inline durante il download.
 *
 * Backed by [AppUpdateViewModel].
 */
@Composable
internal fun AppUpdateSection(model: AppUpdateViewModel = appUpdateViewModel()) {
    // The lifecycle-aware collection pauses while the screen is below STARTED and recomposes the
    // section whenever the view model emits a new state.
    val state by model.state.collectAsStateWithLifecycle()
    // Remembered so the scroll offset survives recomposition; the column scrolls because release
    // notes plus buttons can be taller than the space available.
    val scrollState = androidx.compose.foundation.rememberScrollState()

    // Contesto per launch intent: serve per startActivity nel confirm dialog
    // e per distinguere Activity vs application context (necessario per
    // FLAG_ACTIVITY_NEW_TASK).
    val ctx = androidx.compose.ui.platform.LocalContext.current
    // focusGroup marks the column as a focus group, so D-pad moves visit the buttons inside it
    // before focus leaves the section.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 12.dp)
            .verticalScroll(scrollState)
            .focusGroup(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The header is drawn in every state; its icon, accent and headline come from the same
        // state, while the installed-version line comes from currentVersionLabel, called on each
        // recomposition.
        VersionHeader(versionLabel = model.currentVersionLabel(), state = state)

        // The state is bound to s because smart casts do not apply to a delegated property such as
        // state; s gives typed access to info, progress, confirmIntent and message in the
        // branches.
        when (val s = state) {
            is AppUpdateState.Idle -> {
                // In Idle the only action is a manual check; the hint card below it is static
                // text.
                CheckButton(onClick = { model.checkForUpdate() })
                HintCard(
                    "L'app cerca automaticamente nuove versioni al riavvio " +
                        "e ogni 15 minuti. Premi Cerca per forzare un " +
                        "controllo manuale.",
                )
            }
            is AppUpdateState.Checking -> {
                // Card "Verifica in corso" con spinner + 2 linee di testo,
                // al posto del CheckButton mostrato in Idle.
                CheckingCard()
            }
            is AppUpdateState.Available -> {
                // ReleaseNotesCard emits nothing for blank notes, and the install button then sits
                // directly under the header.
                ReleaseNotesCard(s.info.releaseNotes)
                // sizeMb is inserted unchanged with an MB suffix, so 48 becomes "48 MB", and then
                // placed into the download-size string resource.
                InstallButton(sizeLabel = "${s.info.sizeMb} MB") {
                    // Starting the download is left to the view model; the section moves to the
                    // Downloading branch only when a new state arrives.
                    model.startDownload()
                }
                // "Cerca di nuovo" anche qui per refresh manuale senza
                // aspettare il ciclo periodico.
                CheckButton(
                    onClick = { model.checkForUpdate() },
                    label = stringResource(R.string.app_update_recheck),
                )
            }
            is AppUpdateState.Downloading -> {
                // percent is passed through unchanged; ProgressInline uses it for both the large
                // label and the bar fraction.
                val pct = s.progress.percent
                // Bytes are divided by 1024*1024 as a Double and formatted to one decimal in the
                // default locale, so 15,728,640 bytes gives "15.0"; in some locales the separator
                // is a comma.
                val downloadedMb = String.format("%.1f", s.progress.downloadedBytes / (1024.0 * 1024.0))
                // Same conversion for the total, so 52,428,800 bytes gives "50.0" and the counter
                // reads "15.0 / 50.0 MB"; a total of 0 shows "0.0".
                val totalMb = String.format("%.1f", s.progress.totalBytes / (1024.0 * 1024.0))
                ProgressInline(percent = pct, downloadedLabel = downloadedMb, totalLabel = totalMb)
            }
            is AppUpdateState.ReadyToInstall -> {
                // Hand-off in corso: niente CTA secondario.
                HintCard(stringResource(R.string.app_update_confirm_install_dialog))
            }
            is AppUpdateState.ConfirmRequired -> {
                // Pending install in attesa di conferma utente: CTA esplicito
                // per avviare il dialog di sistema.
                HintCard(
                    stringResource(
                        R.string.update_confirm_pending_body,
                        s.info?.versionLabel
                            ?: s.info?.versionName?.let { "v$it" }
                            ?: "",
                    ),
                )
                // Above, the version text falls back from versionLabel to "v" plus versionName,
                // for example "v2.3", and to an empty string when info is null. CheckButton is
                // reused here with the install-now label, so it keeps the refresh icon and the
                // check subtitle. onConfirmDialogLaunched runs before the launch is attempted.
                CheckButton(
                    onClick = {
                        model.onConfirmDialogLaunched()
                        runCatching {
                            // Da un context che non è una Activity serve
                            // FLAG_ACTIVITY_NEW_TASK.
                            val launchIntent = s.confirmIntent
                            // addFlags changes the Intent object held by the state itself;
                            // pressing again ORs in the same flag, which leaves the flags
                            // unchanged.
                            if (ctx !is android.app.Activity) {
                                launchIntent.addFlags(
                                    android.content.Intent.FLAG_ACTIVITY_NEW_TASK,
                                )
                            }
                            // Any exception from startActivity, for example when no activity
                            // resolves the intent, is caught by runCatching and dropped, and
                            // onConfirmDialogLaunched has already been called by then.
                            ctx.startActivity(launchIntent)
                        }
                    },
                    label = stringResource(R.string.update_install_now),
                )
            }
            is AppUpdateState.Failed -> {
                // The state's message is shown as-is under a fixed title; the button calls retry,
                // which is a separate view-model call from checkForUpdate.
                ErrorCard(message = s.message)
                CheckButton(
                    onClick = { model.retry() },
                    label = stringResource(R.string.app_update_retry),
                )
            }
            is AppUpdateState.NeedsInstallPermission -> {
                // Both callbacks go straight to the view model; nothing in this section reacts to
                // a return from settings, so the second button lets the user start the recheck.
                PermissionHintCard(
                    onOpenSettings = { model.openInstallPermissionSettings() },
                    onRecheck = { model.recheckAfterPermissionGrant() },
                )
            }
        }
    }
}

/**
 * Explains that the install permission is missing and offers two full-width buttons: a gold
 * primary that calls onOpenSettings and a neutral one that calls onRecheck, styled like
 * CheckButton but with no icon or subtitle. Each callback is passed to both the Surface's onClick
 * and tvTouchClick.
 */
@Composable
private fun PermissionHintCard(
    onOpenSettings: () -> Unit,
    onRecheck: () -> Unit,
) {
    androidx.compose.foundation.layout.Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A warning box that cannot be clicked; only the two Surfaces below can take focus.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF3A2618))
                .border(1.dp, Gold.copy(alpha = 0.30f), RoundedCornerShape(10.dp))
                .padding(14.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = stringResource(R.string.app_update_permission_required),
                    color = Gold,
                    fontSize = 13.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                )
                Text(
                    text = stringResource(R.string.app_update_authorize_steps),
                    color = Color.White.copy(alpha = 0.62f),
                    fontSize = 12.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                )
            }
        }
        // Gold at 0.85 alpha when unfocused and full gold when focused, so the primary action
        // stands apart from the recheck button below.
        Surface(
            onClick = onOpenSettings,
            modifier = Modifier.fillMaxWidth().tvTouchClick(onOpenSettings),
            shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
                RoundedCornerShape(10.dp),
            ),
            colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
                containerColor = Gold.copy(alpha = 0.85f),
                contentColor = Color(0xFF1A1208),
                focusedContainerColor = Gold,
                focusedContentColor = Color(0xFF1A1208),
            ),
            scale = androidx.tv.material3.ClickableSurfaceDefaults.scale(
                focusedScale = 1.012f,
                pressedScale = 0.97f,
            ),
        ) {
            Text(
                text = stringResource(R.string.app_update_open_settings),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
        }
        // Uses the same colours and focus scale as CheckButton, so secondary actions look alike in
        // every state.
        Surface(
            onClick = onRecheck,
            modifier = Modifier.fillMaxWidth().tvTouchClick(onRecheck),
            shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
                RoundedCornerShape(10.dp),
            ),
            colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
                containerColor = CardBg,
                contentColor = Color.White,
                focusedContainerColor = CardBgHi,
                focusedContentColor = Color.White,
            ),
            scale = androidx.tv.material3.ClickableSurfaceDefaults.scale(
                focusedScale = 1.012f,
                pressedScale = 0.97f,
            ),
        ) {
            Text(
                text = stringResource(R.string.app_update_recheck),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            )
        }
    }
}

/**
 * Draws the status card at the top: a 48 dp circle holding a spinner or an icon, then a state
 * headline and the installed-version line. Idle shows a check icon, Checking a spinner on a dim
 * circle, and every other state a gold system-update icon.
 */
@Composable
private fun VersionHeader(versionLabel: String, state: AppUpdateState) {
    val isIdle = state is AppUpdateState.Idle
    val isChecking = state is AppUpdateState.Checking
    // Spinner durante Checking, altrimenti check-circle (verde) in Idle o
    // system-update (oro) negli altri stati.
    val accent = when {
        // The circle behind the icon uses this accent at 0.18 alpha, so each state tints both the
        // icon and its circle.
        isIdle -> Color(0xFF1F8B4C)
        isChecking -> Color.White.copy(alpha = 0.45f)
        else -> Gold
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(CardBg)
            .border(1.dp, CardEdge, RoundedCornerShape(14.dp))
            .padding(20.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(accent.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center,
            ) {
                // In Checking no icon is drawn, so the accent only tints the circle behind the
                // spinner.
                if (isChecking) {
                    com.eltarex.stream.presentation.common.MugiSpinner(size = 20)
                } else {
                    Icon(
                        imageVector = if (isIdle) Icons.Filled.CheckCircle else Icons.Filled.SystemUpdate,
                        contentDescription = null,
                        tint = accent,
                        modifier = Modifier.size(24.dp),
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.weight(1f),
            ) {
                // This when has no else branch, so it compiles only while every AppUpdateState
                // case is listed; a new state needs a headline here as well as a branch in
                // AppUpdateSection.
                val headline = when (state) {
                    AppUpdateState.Idle -> stringResource(R.string.app_update_state_uptodate)
                    AppUpdateState.Checking -> stringResource(R.string.app_update_state_checking)
                    is AppUpdateState.Available -> stringResource(R.string.app_update_state_available)
                    is AppUpdateState.Downloading -> stringResource(R.string.app_update_state_downloading)
                    is AppUpdateState.ReadyToInstall -> stringResource(R.string.app_update_state_ready)
                    is AppUpdateState.ConfirmRequired -> stringResource(R.string.update_confirm_pending_title)
                    is AppUpdateState.Failed -> stringResource(R.string.app_update_state_failed)
                    is AppUpdateState.NeedsInstallPermission -> stringResource(R.string.app_update_state_perm_required)
                }
                Text(
                    text = headline,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Color.White,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        fontSize = 17.sp,
                    ),
                )
                // versionLabel comes from the view model, not from the state's info, so this line
                // does not change with the release being offered.
                Text(
                    text = stringResource(R.string.app_update_installed, versionLabel),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 12.sp,
                    ),
                )
            }
        }
    }
}

/**
 * Secondary full-width action reused for check, recheck, retry and install-now. Only the title
 * changes through label; the refresh icon, the subtitle and the trailing chevron stay the same.
 * The default label is read from resources at call time, which works because the default
 * expression runs inside the composable.
 */
@Composable
private fun CheckButton(
    onClick: () -> Unit,
    label: String = stringResource(R.string.app_update_check_btn),
) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .tvTouchClick(onClick),
        shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(10.dp),
        ),
        colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
            containerColor = CardBg,
            contentColor = Color.White,
            focusedContainerColor = CardBgHi,
            focusedContentColor = Color.White,
        ),
        scale = androidx.tv.material3.ClickableSurfaceDefaults.scale(
            focusedScale = 1.012f,
            pressedScale = 0.97f,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Refresh,
                    contentDescription = null,
                    tint = Red,
                    modifier = Modifier.size(20.dp),
                )
                Column {
                    Text(
                        text = label,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                        ),
                    )
                    Text(
                        text = stringResource(R.string.app_update_check_subtitle),
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.4f),
                        ),
                        maxLines = 1,
                    )
                }
            }
            // The trailing chevron is decorative text and not a separate focus target.
            Text(
                text = "›",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color.White.copy(alpha = 0.3f),
                ),
            )
        }
    }
}

/**
 * Primary action shown only in the Available state; sizeLabel fills the download-size line, and on
 * focus it scales slightly more than the secondary buttons (1.014 against 1.012).
 */
@Composable
private fun InstallButton(sizeLabel: String, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .tvTouchClick(onClick),
        shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(10.dp),
        ),
        colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
            containerColor = Red.copy(alpha = 0.85f),
            contentColor = Color.White,
            focusedContainerColor = Red,
            focusedContentColor = Color.White,
        ),
        scale = androidx.tv.material3.ClickableSurfaceDefaults.scale(
            focusedScale = 1.014f,
            pressedScale = 0.97f,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Icon(
                    imageVector = Icons.Filled.Download,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(20.dp),
                )
                Column {
                    Text(
                        text = stringResource(R.string.app_update_install_now),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                            fontSize = 15.sp,
                        ),
                    )
                    Text(
                        text = stringResource(R.string.app_update_download_size, sizeLabel),
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.75f),
                        ),
                    )
                }
            }
            Text(
                text = "›",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color.White.copy(alpha = 0.7f),
                ),
            )
        }
    }
}

/**
 * Card "Novità di questa versione" mostrata sopra il pulsante "Installa ora"
 * quando lo stato è Available, con un eyebrow gold + lista puntata.
 *
 * Considera solo le prime 8 righe delle note, saltando quelle vuote, per
 * evitare overflow visivo su release-notes lunghe.
 */
@Composable
private fun ReleaseNotesCard(notes: String) {
    // Blank or whitespace-only notes return before anything is emitted, so no empty card appears.
    if (notes.isBlank()) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(CardBg)
            .border(1.dp, CardEdge, RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.update_whats_new_upper),
            color = Gold.copy(alpha = 0.85f),
            fontSize = 9.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Black,
            letterSpacing = 1.6.sp,
        )
        // take(8) runs before filter, so blank lines count toward the eight: if three of the first
        // eight lines are blank, only five bullets appear and the ninth line is never shown.
        notes.lines()
            .take(8)
            .filter { it.isNotBlank() }
            .forEach { line ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "·",
                        color = Gold.copy(alpha = 0.55f),
                        fontSize = 13.sp,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Black,
                    )
                    Text(
                        text = line,
                        color = Color.White.copy(alpha = 0.78f),
                        fontSize = 12.5.sp,
                        lineHeight = 17.sp,
                    )
                }
            }
    }
}

/**
 * Shows the percentage large on the left, the MB counter on the right and a 4 dp bar below it; the
 * MB labels arrive already formatted, and percent alone sets the bar width.
 */
@Composable
private fun ProgressInline(percent: Int, downloadedLabel: String, totalLabel: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CardBg)
            .border(1.dp, CardEdge, RoundedCornerShape(12.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = "$percent%",
                color = Gold,
                fontSize = 32.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Black,
                letterSpacing = (-1).sp,
            )
            Text(
                text = "$downloadedLabel / $totalLabel MB",
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            )
        }
        // Bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .clip(RoundedCornerShape(2.dp))
                .background(Color.White.copy(alpha = 0.10f)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Dividing by 100f forces float division, so 37 fills 0.37 of the track; Int division
            // would turn 37/100 into 0 and leave the bar empty until 100%.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(percent / 100f)
                    .background(Gold),
            )
        }
    }
}

/**
 * Plain text on CardBg with no border and no focus target, used for the Idle hint, the hand-off
 * message and the pending-confirmation text.
 */
@Composable
private fun HintCard(text: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(CardBg)
            .padding(14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 12.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            lineHeight = 18.sp,
        )
    }
}

/**
 * Static card shown while the state is Checking; it has no button, so no action can start from
 * this section until the state changes.
 */
@Composable
private fun CheckingCard() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(CardBg)
            .border(1.dp, CardEdge, RoundedCornerShape(10.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        com.eltarex.stream.presentation.common.MugiSpinner(size = 18)
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = stringResource(R.string.app_update_checking),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White.copy(alpha = 0.95f),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                ),
            )
            Text(
                text = stringResource(R.string.app_update_contacting),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White.copy(alpha = 0.4f),
                ),
            )
        }
    }
}

/**
 * Shows a fixed failure title with the state's message below it in its own colours; the message is
 * neither shortened nor translated here.
 */
@Composable
private fun ErrorCard(message: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFF3A1B1F))
            .border(1.dp, Color(0xFFE6736E).copy(alpha = 0.30f), RoundedCornerShape(10.dp))
            .padding(14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = stringResource(R.string.app_update_failed),
                color = Color(0xFFE6736E),
                fontSize = 13.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            )
            Text(
                text = message,
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
            )
        }
    }
}
