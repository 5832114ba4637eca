/*
 * Renders a horizontally scrolling row of selectable competition filter chips, led by an "all"
 * chip keyed by COMP_ALL. The caller owns the selection: it passes the current key in, the row
 * only highlights the chip whose key matches, and each choice goes back through onSelect as that
 * chip's raw key. compact only narrows the row's side padding from 24dp to 16dp.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Sentinel key for the "all" chip; it goes to onSelect like any competition name, so a selected
 * value equal to it highlights that chip.
 */
const val COMP_ALL = "__all__"

@Composable
fun DaznCompetitionChips(
    competitions: List<String>,
    selected: String,
    compact: Boolean,
    onSelect: (String) -> Unit,
) {
    // Prepending the sentinel puts the "all" chip first, e.g. ["A", "B"] becomes [COMP_ALL, "A",
    // "B"].
    val all = listOf<String>(COMP_ALL) + competitions
    LazyRow(
        contentPadding = PaddingValues(horizontal = if (compact) 16.dp else 24.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        // Each string is its own item key, so the names must be distinct and must not equal
        // COMP_ALL, because LazyRow requires unique keys.
        items(all, key = { it }) { rawKey ->
            val isAll = rawKey == COMP_ALL
            // This is an exact string match, so if selected equals no entry, no chip is
            // highlighted.
            val isSel = rawKey == selected
            // Only real competitions get a colour marker from competitionColor; the "all" chip has
            // none.
            val accentDot: Color? = if (isAll) null else competitionColor(rawKey)
            // Both onClick and the tvTouchClick modifier call onSelect with the same raw key. A
            // selected chip keeps the accent container whether focused or not, while focus adds a
            // 1.06 scale and an accent border.
            Surface(
                onClick = { onSelect(rawKey) },
                modifier = Modifier
                    .height(36.dp)
                    .tvTouchClick { onSelect(rawKey) },
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (isSel) SportGo.accent else Color(0xFF141A24),
                    focusedContainerColor = if (isSel) SportGo.accent else Color(0xFF1C2431),
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = BorderStroke(2.dp, SportGo.accent),
                        shape = RoundedCornerShape(50),
                    ),
                ),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spacer sits inside this branch, so the "all" label gets no leading gap.
                    if (accentDot != null) {
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(RoundedCornerShape(2.dp))
                                .background(accentDot),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    // The sentinel is shown as "Tutte", and other chips show the name exactly as
                    // given.
                    Text(
                        text = if (isAll) "Tutte" else rawKey,
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = if (isSel) SportGo.ink else SportGo.textSub,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }
    }
}
