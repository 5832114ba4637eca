/*
 * Describes one entry of a rail: its label, icon, whether it is active, its kind (PRIMARY unless
 * given), and the callback run on click.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.ui.graphics.vector.ImageVector

data class RailEntry(
    val label: String,
    val icon: ImageVector,
    val active: Boolean,
    val kind: RailEntryKind = RailEntryKind.PRIMARY,
    val onClick: () -> Unit,
)
