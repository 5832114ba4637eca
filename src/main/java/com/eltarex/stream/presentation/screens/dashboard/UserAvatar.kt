/*
 * Draws a circular, selectable person icon whose selected state comes from the caller and which
 * responds to focus and clicks. It builds circle-shaped shape, border and scale settings from the
 * TV Material selectable-surface defaults and hands them to a selectable Surface.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Border
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.SelectableSurfaceDefaults
import androidx.tv.material3.Surface
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.EltarexStreamBorderWidth

@Composable
fun UserAvatar(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val selectableShape = SelectableSurfaceDefaults.shape(shape = CircleShape)
    // Focus draws an onSurface-coloured ring and selection a primary-coloured ring, both
    // EltarexStreamBorderWidth wide and circular so they follow the avatar's outline.
    val selectableBorder = SelectableSurfaceDefaults.border(
        focusedBorder = Border(
            border = BorderStroke(
                width = EltarexStreamBorderWidth,
                color = MaterialTheme.colorScheme.onSurface
            ),
            shape = CircleShape
        ),
        selectedBorder = Border(
            border = BorderStroke(
                width = EltarexStreamBorderWidth,
                color = MaterialTheme.colorScheme.primary
            ),
            shape = CircleShape
        )
    )
    // A focused scale of 1f keeps the avatar at its normal size on focus, so only the border
    // changes.
    val selectableScale = SelectableSurfaceDefaults.scale(focusedScale = 1f)

    // The same onClick goes both to Surface and to tvTouchClick on the modifier.
    Surface(
        selected = selected,
        onClick = onClick,
        modifier = modifier.tvTouchClick(onClick),
        shape = selectableShape,
        border = selectableBorder,
        scale = selectableScale,
    ) {
        // With a null content description the icon supplies no accessibility label of its own.
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = null,
        )
    }
}
