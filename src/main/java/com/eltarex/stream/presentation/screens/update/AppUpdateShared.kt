/*
 * Shows a TV settings card that reports the app's update status and lets the user start an update
 * or a new check. The update ViewModel is looked up at the hosting activity when one can be found,
 * so every screen shares the same update state. The card reads that state to build a version label
 * and picks its colours, texts and click action from it. A click installs a pending update,
 * restarts after a failure, does nothing while downloading, and otherwise runs a new check.
 */
package com.eltarex.stream.presentation.screens.update

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Highlight colour used whenever an update is pending or downloading, for the fill, the border and
 * the icon gradient.
 */
val UpdateGold = Color(0xFFF5B942)

@Composable
fun appUpdateViewModel(): AppUpdateViewModel {
    // Condivide il ViewModel con l'activity ospite, se raggiungibile dal context.
    val ctx = LocalContext.current
    // LocalContext can be a chain of ContextWrapper layers, so baseContext is followed until a
    // ComponentActivity turns up. The loop stops at the first context that is not a wrapper, and
    // activity then stays null.
    var activity: ComponentActivity? = null
    var c: Context = ctx
    while (c is ContextWrapper) {
        if (c is ComponentActivity) {
            activity = c
            break
        }
        c = c.baseContext
    }
    // With no activity found, the composition's own owner is used instead, and an exception is
    // thrown if that is missing too.
    val owner: ViewModelStoreOwner = activity ?: LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    return owner.let { hiltViewModel<AppUpdateViewModel>(it) }
}

@Composable
fun pendingUpdateLabel(model: AppUpdateViewModel = appUpdateViewModel()): String? {
    // Collected with lifecycle awareness, so this composable recomposes whenever the update state
    // changes.
    val state = model.state.collectAsStateWithLifecycle().value
    // Only these three states carry an update info, and any other state, Downloading and Checking
    // included, yields null, which callers read as "nothing pending".
    val info = when (state) {
        is AppUpdateState.Available -> state.info
        is AppUpdateState.Failed -> state.info
        is AppUpdateState.NeedsInstallPermission -> state.info
        else -> null
    } ?: return null
    // A blank label falls back to the version name: label "  " with versionName "1.5.0" gives
    // "v1.5.0".
    return info.versionLabel?.takeIf { it.isNotBlank() } ?: "v${info.versionName}"
}

/**
 * The order matters. In the Failed state retry() runs first, and startDownload() then runs in
 * every case.
 */
fun AppUpdateViewModel.updateNow() {
    if (state.value is AppUpdateState.Failed) {
        retry()
    }
    startDownload()
}

@Composable
fun AppUpdateVersionCard(modifier: Modifier = Modifier) {
    val model = appUpdateViewModel()
    val state = model.state.collectAsStateWithLifecycle().value
    val pendingLabel = pendingUpdateLabel(model)
    // Non-null only in the Downloading state, and it gives access to the progress percentage.
    val downloading = state as? AppUpdateState.Downloading
    val focused = remember { mutableStateOf(false) }
    // Inside Downloading, pendingUpdateLabel returns null, so this flag is true either for a
    // pending update or for a running download, never both for the same reason.
    val highlight = pendingLabel != null || downloading != null

    // During a download neither branch matches, so clicks are ignored until the download ends.
    fun onClick() {
        when {
            pendingLabel != null -> model.updateNow()
            downloading == null -> model.checkForUpdate()
        }
    }

    // Both the Surface click and tvTouchClick call the same onClick, so both input paths behave
    // the same way.
    Surface(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focused.value = it.isFocused }
            .tvTouchClick(onClick = { onClick() }),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (highlight) UpdateGold.copy(alpha = 0.14f) else Color.White.copy(alpha = 0.05f),
            focusedContainerColor = if (highlight) UpdateGold else Color.White.copy(alpha = 0.16f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(
                    1.dp,
                    (if (highlight) UpdateGold else Color.White).copy(alpha = if (highlight) 0.6f else 0.08f),
                ),
                shape = RoundedCornerShape(12.dp),
            ),
        ),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(
                        if (highlight)
                            Brush.linearGradient(listOf(Color(0xFFFFD27A), UpdateGold))
                        else
                            Brush.linearGradient(listOf(Color.White.copy(alpha = 0.12f), Color.White.copy(alpha = 0.06f))),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.SystemUpdate,
                    contentDescription = null,
                    tint = if (highlight) Color(0xFF1A1208) else Color.White.copy(alpha = 0.8f),
                    modifier = Modifier.size(18.dp),
                )
            }
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = when {
                        // Download text comes first. Its label fallback skips the blank check used
                        // in pendingUpdateLabel, so a blank label prints as blank here.
                        downloading != null ->
                            "Scarico ${downloading.info.versionLabel ?: "v${downloading.info.versionName}"}… ${downloading.progress.percent}%"
                        pendingLabel != null -> "Nuova versione $pendingLabel"
                        else -> "Eltarex Stream v1.4.51-mobile"
                    },
                    color = when {
                        // A focused, highlighted card has a solid gold fill, so the text switches
                        // to the dark tone to stay readable.
                        focused.value && highlight -> Color(0xFF1A1208)
                        highlight -> UpdateGold
                        else -> Color.White
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
                Text(
                    text = when {
                        downloading != null -> "Al termine conferma l'installazione."
                        pendingLabel != null -> "Premi OK per aggiornare ora · hai la v1.4.51-mobile"
                        // The checking message shows only when no download is running and no
                        // update is pending.
                        state is AppUpdateState.Checking -> "Cerco aggiornamenti…"
                        else -> "Sei aggiornato · OK per controllare"
                    },
                    color = when {
                        // The subtitle turns dark only on the focused gold card and stays dimmed
                        // white in every other case.
                        focused.value && highlight -> Color(0xFF1A1208).copy(alpha = 0.75f)
                        else -> Color.White.copy(alpha = 0.55f)
                    },
                    fontSize = 11.sp,
                    maxLines = 1,
                )
            }
        }
    }
}
