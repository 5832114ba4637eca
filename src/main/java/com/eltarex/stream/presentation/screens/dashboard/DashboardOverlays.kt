/*
 * Small overlays drawn over the dashboard: an exit confirmation dialog, a VPN status badge, and a
 * toast announcing a new notification. The composables hold no state of their own apart from the
 * dialog's focus requester, and every action goes back to the caller through the lambdas it
 * passes. Each clickable element wires the same callback to both its onClick and the tvTouchClick
 * modifier. The three share the file-private colours declared below.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Red fills the exit button and tints the toast's icon and border. Panel is the background of both
 * the dialog and the toast.
 */
private val Red = Color(0xFFE50914)
private val Panel = Color(0xFF101010)
/**
 * Fills the status dot only while active. The non-clickable badge's border uses it at 60% alpha
 * whatever the state.
 */
private val VpnGreen = Color(0xFF1F8B4C)

/** Conferma di uscita dall'app. Il focus parte da "Annulla". */
@Composable
internal fun ExitConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Remembered so the same requester survives recompositions; it is attached to the Cancel
    // button below.
    val cancelFocus = remember { FocusRequester() }
    // Runs once when the dialog enters composition. If requestFocus throws, for example because
    // the requester is not attached yet, runCatching swallows it and the dialog opens without
    // forced focus.
    LaunchedEffect(Unit) { runCatching { cancelFocus.requestFocus() } }
    // Back or a tap outside calls onDismiss, the same path as Cancel, so dismissing the dialog
    // never exits.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Panel)
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Text(text = "Vuoi uscire da Eltarex Stream?", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Cancel comes first and holds the initial focus, so an immediate OK press on the
                // remote dismisses rather than exits.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.focusRequester(cancelFocus).tvTouchClick(onDismiss),
                ) { Text(stringResource(R.string.cancel)) }
                // Only the confirm button gets custom colours: the same red container whether
                // focused or not, with white text.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.tvTouchClick(onConfirm),
                    colors = ButtonDefaults.colors(containerColor = Red, contentColor = Color.White, focusedContainerColor = Red),
                ) { Text(stringResource(R.string.update_exit)) }
            }
        }
    }
}

/** Badge "VPN" (DNS personalizzato). Con [onToggle] è un pulsante che accende/spegne la VPN. */
@Composable
internal fun VpnBadge(active: Boolean, onToggle: (() -> Unit)? = null) {
    // The badge body shared by both variants below, kept as a composable lambda so the dot and
    // label are written once.
    val content: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(if (active) VpnGreen else Color.White.copy(alpha = 0.35f)),
            )
            Text(
                text = if (active) "VPN ON" else "VPN OFF",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
    // RoundedCornerShape(50) rounds by 50 percent of the smaller side, which gives a pill.
    val shape = RoundedCornerShape(50)
    // Without onToggle the badge is a plain Box that takes neither focus nor clicks. With it, a TV
    // Surface makes it focusable and darkens the background from 55% to 80% black while focused.
    if (onToggle == null) {
        Box(
            modifier = Modifier
                .clip(shape)
                .background(Color.Black.copy(alpha = 0.55f))
                .border(1.dp, VpnGreen.copy(alpha = 0.6f), shape),
        ) { content() }
    } else {
        Surface(
            onClick = onToggle,
            modifier = Modifier.tvTouchClick(onToggle),
            shape = ClickableSurfaceDefaults.shape(shape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.Black.copy(alpha = 0.55f),
                focusedContainerColor = Color.Black.copy(alpha = 0.8f),
            ),
        ) { content() }
    }
}

/** Toast di una nuova notifica: titolo, "Vedi" apre le notifiche, "Chiudi" lo nasconde. */
@Composable
internal fun NewNotificationToast(title: String, onView: () -> Unit, onDismiss: () -> Unit) {
    // Capped at 380dp wide. The text column below uses weight with fill = false, so it takes at
    // most the leftover width and a short title does not push the buttons to the far edge.
    Row(
        modifier = Modifier
            .widthIn(max = 380.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Panel)
            .border(1.dp, Red.copy(alpha = 0.5f), RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.NotificationsActive, contentDescription = null, tint = Red, modifier = Modifier.size(22.dp))
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Text(
                text = stringResource(R.string.dashboard_notification_new),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 11.sp,
            )
            // Long titles wrap to two lines at most and then end in an ellipsis.
            Text(
                text = title,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The "Vedi" label is fixed text, while the dismiss label comes from a string resource.
        Button(onClick = onView, modifier = Modifier.tvTouchClick(onView)) { Text("Vedi") }
        Button(onClick = onDismiss, modifier = Modifier.tvTouchClick(onDismiss)) { Text(stringResource(R.string.update_dismiss)) }
    }
}
