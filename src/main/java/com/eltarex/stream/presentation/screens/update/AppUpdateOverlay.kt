/*
 * Draws the app update UI as a full-screen overlay chosen by the view model's current update
 * state, followed by a separate what's-new panel whenever the view model holds one. Most visible
 * states go through UpdatePanel, which dims the screen, gives taps to a per-state tap handler and
 * gives key events to a per-state key handler on a focusable panel; download errors and the Failed
 * state show a bottom retry chip instead. States with buttons remember a selected index that is
 * passed both to the key handler and to the panel, which uses it to highlight a button. Button
 * presses and taps go back to view model calls such as updateNow, dismissBanner or dismissConfirm.
 */
package com.eltarex.stream.presentation.screens.update

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Aggiornamento app sopra la dashboard: nuova versione (non chiudibile se imposta), download,
 * attesa e conferma di Android, permesso di installazione, errore con "Riprova" e novità della
 * versione installata. Il focus resta sul pannello; sinistra/destra scelgono il pulsante.
 */
@Composable
fun AppUpdateOverlay(model: AppUpdateViewModel = appUpdateViewModel()) {
    // Both flows are collected with lifecycle awareness, so the overlay recomposes when either the
    // update state or the pending what's-new info changes.
    val state by model.state.collectAsStateWithLifecycle()
    val whatsNew by model.whatsNew.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Binding the state to s lets each branch read the fields of its smart-cast subtype. Any state
    // not listed falls into else and draws nothing from this block.
    when (val s = state) {
        is AppUpdateState.Available -> if (!s.dismissed) {
            // The view model derives mandatory from the offered version info. It decides the
            // title, the body, the second button's label, what that button does and whether Back
            // dismisses.
            val mandatory = model.isMandatory(s.info)
            // Both values are remembered so that the focus requester and the chosen button survive
            // recomposition. The selected index starts at 0, the update-now button.
            val rootFR = remember { FocusRequester() }
            val selected = remember { mutableIntStateOf(0) }
            // For a mandatory update the second button closes the hosting Activity instead of
            // hiding the banner. The safe cast makes it do nothing when the context is not an
            // Activity.
            val onLater: () -> Unit = if (mandatory) {
                { (context as? Activity)?.finish() }
            } else {
                { model.dismissBanner() }
            }
            // rootFR is the same requester that UpdatePanel attaches to its column, so the effect
            // works on this panel.
            AppUpdateDialogFocusEffect(rootFR)
            // A mandatory update can't be dismissed with Back.
            BackHandler { if (!mandatory) model.dismissBanner() }
            // The panel is kept as a lambda so the same content can either be drawn in place or be
            // wrapped by MandatoryWindowContent.
            val panel: @Composable () -> Unit = {
                UpdatePanel(
                    rootFR = rootFR,
                    onKey = AppUpdateDialogKeyHandler({ model.updateNow() }, onLater, mandatory, selected),
                    tapHandler = AppUpdateDialogTapHandler,
                    title = stringResource(if (mandatory) R.string.update_mandatory_title else R.string.update_available),
                    label = versionLabel(s.info),
                    body = if (mandatory) stringResource(R.string.update_mandatory_body) else s.info.releaseNotes,
                    buttons = listOf(
                        stringResource(R.string.update_now),
                        stringResource(if (mandatory) R.string.update_exit else R.string.update_later),
                    ),
                    selected = selected,
                    onButton = { if (it == 0) model.updateNow() else onLater() },
                )
            }
            // MandatoryWindowContent(panel) returns a composable that is invoked right away. A
            // non-mandatory update draws the panel directly.
            if (mandatory) MandatoryWindowContent(panel)() else panel()
        }
        is AppUpdateState.Downloading -> if (s.progress.error == null) {
            // While the download has no error, the panel has no buttons and its key handler
            // returns false, so keys are never consumed here. The title appends the percentage, so
            // 42 gives the downloading text followed by " 42%".
            UpdatePanel(
                rootFR = remember { FocusRequester() },
                onKey = { false },
                tapHandler = AppUpdateProgressTapHandler,
                title = stringResource(R.string.update_downloading) + " ${s.progress.percent}%",
                label = versionLabel(s.info),
                body = stringResource(R.string.update_keep_app_open),
            )
        } else {
            // A download that carries an error shows the same retry chip as the Failed state, and
            // retrying calls updateNow again.
            FailedChip(onRetry = { model.updateNow() })
        }
        is AppUpdateState.ReadyToInstall -> UpdatePanel(
            rootFR = remember { FocusRequester() },
            onKey = { false },
            tapHandler = AppUpdateInstallHintTapHandler,
            title = stringResource(R.string.update_confirm_install),
            label = versionLabel(s.info),
            body = stringResource(R.string.update_android_will_ask),
        )
        is AppUpdateState.ConfirmRequired -> {
            // The confirmation step keeps its own requester and selection, starting on the install
            // button at index 0.
            val rootFR = remember { FocusRequester() }
            val selected = remember { mutableIntStateOf(0) }
            // The view model is told before the system confirmation intent is launched.
            // runCatching keeps any exception from startActivity from escaping the click.
            val onInstall: () -> Unit = {
                model.onConfirmDialogLaunched()
                runCatching {
                    // Outside an Activity the system dialog needs a new task.
                    if (context !is Activity) s.confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The context is either an Activity or carries FLAG_ACTIVITY_NEW_TASK on the
                    // intent by this point.
                    context.startActivity(s.confirmIntent)
                }
            }
            // The later button and Back both end the pending confirmation through dismissConfirm.
            val onDismiss: () -> Unit = { model.dismissConfirm() }
            AppUpdateConfirmPanelFocusEffect(rootFR)
            BackHandler(onBack = onDismiss)
            // The label is null here because the version text goes into the body instead. When
            // info is null, an empty string is passed to the format.
            UpdatePanel(
                rootFR = rootFR,
                onKey = AppUpdateConfirmPanelKeyHandler(onInstall, onDismiss, selected),
                tapHandler = AppUpdateConfirmPanelTapHandler,
                title = stringResource(R.string.update_confirm_pending_title),
                label = null,
                body = stringResource(
                    R.string.update_confirm_pending_body,
                    s.info?.let { versionLabel(it) } ?: "",
                ),
                buttons = listOf(stringResource(R.string.update_install_now), stringResource(R.string.update_later)),
                selected = selected,
                onButton = { if (it == 0) onInstall() else onDismiss() },
            )
        }
        is AppUpdateState.NeedsInstallPermission -> {
            // The permission step follows the same focus and selection pattern, starting on the
            // open-settings button.
            val rootFR = remember { FocusRequester() }
            val selected = remember { mutableIntStateOf(0) }
            PermissionRequiredDialogFocusEffect(rootFR)
            UpdatePanel(
                rootFR = rootFR,
                onKey = remember(model) {
                    PermissionRequiredDialogKeyHandler(
                        { model.openInstallPermissionSettings() },
                        { model.recheckAfterPermissionGrant() },
                        selected,
                    )
                },
                tapHandler = PermissionRequiredDialogTapHandler,
                title = stringResource(R.string.update_permission_required),
                label = versionLabel(s.info),
                body = stringResource(R.string.update_permission_explanation) + "\n" +
                    stringResource(R.string.update_one_time),
                buttons = listOf(
                    stringResource(R.string.update_open_settings),
                    stringResource(R.string.app_update_already_done_recheck),
                ),
                selected = selected,
                onButton = {
                    if (it == 0) model.openInstallPermissionSettings() else model.recheckAfterPermissionGrant()
                },
            )
        }
        is AppUpdateState.Failed -> FailedChip(onRetry = { model.updateNow() })
        else -> Unit
    }

    // Novità della versione appena installata.
    whatsNew?.let { info ->
        val rootFR = remember { FocusRequester() }
        // The OK button and Back both call this, which clears the what's-new info through the view
        // model.
        val onDismiss: () -> Unit = { model.dismissWhatsNew() }
        // The effect is keyed on the remembered requester, so focus is requested once each time
        // this panel enters composition.
        LaunchedEffect(rootFR) { WhatsNewModalFocusRequest(rootFR).requestRootFocus() }
        BackHandler(onBack = onDismiss)
        // This panel is emitted independently of the update state, so it can be composed together
        // with any of the panels above. Its body falls back to the release notes when the
        // what's-new text is blank.
        UpdatePanel(
            rootFR = rootFR,
            onKey = remember(model) { WhatsNewModalKeyHandler(onDismiss) },
            tapHandler = WhatsNewModalTapHandler,
            title = stringResource(R.string.update_whats_new),
            label = versionLabel(info),
            body = info.whatsNew.ifBlank { info.releaseNotes },
            buttons = listOf(stringResource(R.string.update_ok)),
            selected = remember { mutableIntStateOf(0) },
            onButton = { onDismiss() },
        )
    }
}

/**
 * A non-blank custom label is preferred. If the label is null or blank, one is built from
 * versionName, so versionName 2.3.1 gives "v2.3.1".
 */
private fun versionLabel(info: AppVersionDto): String =
    info.versionLabel?.takeIf { it.isNotBlank() } ?: "v${info.versionName}"

/** Avviso d'errore in basso: tocco o OK riprovano il download. */
@Composable
private fun FailedChip(onRetry: () -> Unit) {
    // The outer Box only places the chip at the bottom centre with a 24dp margin. It has no
    // background, so the rest of the screen stays visible around it.
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.BottomCenter) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(UpdateGold)
                .tvTouchClick(onRetry),
        ) {
            // The chip's content comes from AppUpdateUiBoxContent, whose Content is called with
            // that object as the receiver.
            with(AppUpdateUiBoxContent) { Content() }
        }
    }
}

/**
 * Pannello modale: lo sfondo assorbe i tocchi ([tapHandler]), il pannello tiene il focus e
 * riceve i tasti ([onKey]); [selected] evidenzia il pulsante scelto.
 */
@Composable
private fun UpdatePanel(
    rootFR: FocusRequester,
    onKey: (KeyEvent) -> Boolean,
    tapHandler: PointerInputEventHandler,
    title: String,
    label: String?,
    body: String,
    buttons: List<String> = emptyList(),
    selected: MutableState<Int> = remember { mutableIntStateOf(0) },
    onButton: (Int) -> Unit = {},
) {
    // The backdrop dims the screen to 72% black. Because pointerInput is keyed on Unit, the first
    // tapHandler passed stays installed across recompositions until this Box leaves composition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.72f))
            .pointerInput(Unit, tapHandler),
        contentAlignment = Alignment.Center,
    ) {
        // focusRequester and onKeyEvent sit before focusable, so the requester and the key
        // listener belong to this panel's focus node. Background and border come before padding,
        // so they cover the whole panel while the content is inset by 24dp.
        Column(
            modifier = Modifier
                .widthIn(max = 480.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF121212))
                .border(1.dp, UpdateGold.copy(alpha = 0.4f), RoundedCornerShape(16.dp))
                .focusRequester(rootFR)
                .onKeyEvent(onKey)
                .focusable()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = title, color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            label?.let { Text(text = it, color = UpdateGold, fontSize = 13.sp, fontWeight = FontWeight.SemiBold) }
            // A blank body is skipped. A long body is capped at 220dp high and scrolls inside the
            // panel.
            if (body.isNotBlank()) {
                Text(
                    text = body,
                    color = Color.White.copy(alpha = 0.75f),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .heightIn(max = 220.dp)
                        .verticalScroll(rememberScrollState()),
                )
            }
            // States without buttons, such as downloading or ready to install, show no row, and
            // the default selected state and onButton go unused.
            if (buttons.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    buttons.forEachIndexed { index, text ->
                        val on = selected.value == index
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(if (on) UpdateGold else Color.White.copy(alpha = 0.08f))
                                .tvTouchClick { onButton(index) }
                                .padding(horizontal = 18.dp, vertical = 10.dp),
                        ) {
                            // Dark text on gold marks the selected button; the others use white
                            // text on a faint background.
                            Text(
                                text = text,
                                color = if (on) Color(0xFF1A1208) else Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
        }
    }
}
