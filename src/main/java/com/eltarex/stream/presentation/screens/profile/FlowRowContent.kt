/*
 * Builds the profile screen's row of three pill buttons inside a FlowRow. The manage button flips
 * the shared manageMode state that other profile components read. The settings button calls the
 * supplied callback. The VPN button shows vpnActive and asks the view model to toggle it.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Shield
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Riga di pulsanti: GESTISCI/FATTO, IMPOSTAZIONI, toggle VPN (estratto da ProfileSelectionScreen). */
class FlowRowContent(
    private val onOpenSettings: () -> Unit,
    private val vm: ProfileSelectionViewModel,
    private val manageMode: MutableState<Boolean>,
    private val vpnActive: State<Boolean>,
) {

    @Composable
    fun Content(flowRow: FlowRowScope) {
        // Label, icon and highlight all follow manageMode, so in manage mode the button reads
        // FATTO with no icon.
        PillButton(
            text = if (manageMode.value) "FATTO" else "GESTISCI PROFILI",
            icon = if (manageMode.value) null else Icons.Default.Edit,
            highlighted = manageMode.value,
        ) { manageMode.value = !manageMode.value }

        PillButton("IMPOSTAZIONI", Icons.Default.Settings, onClick = onOpenSettings)

        PillButton(
            text = "VPN",
            icon = Icons.Default.Shield,
            toggleOn = vpnActive.value,
        ) { vm.toggleVpn() }
    }
}
