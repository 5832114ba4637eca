/*
 * Flow-row content that turns each trophy into a pill with a faint white background and rounded
 * ends. The trophy title always appears inside the pill, with an optional gold win count before
 * it. The pills are emitted in list order into the caller's flow row.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.TeamTrophyDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

private class HubHeroTrophies(
    private val trophies: List<TeamTrophyDto>,
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        // RoundedCornerShape(50) means 50 percent corners, so each pill gets fully round ends
        // whatever its width.
        trophies.forEach { t ->
            Row(modifier = Modifier.clip(RoundedCornerShape(50)).background(Color.White.copy(alpha = 0.06f))
                .padding(horizontal = 12.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // The count badge appears only when count is non-null and not blank. For example,
                // "3" renders as "3×" followed by a 6dp gap, while a null or whitespace-only count
                // shows the title alone.
                t.count?.takeIf { it.isNotBlank() }?.let { c ->
                    Text("${c}×", style = MaterialTheme.typography.labelLarge.copy(color = SportGo.gold, fontSize = 13.sp, fontWeight = FontWeight.Black))
                    Spacer(Modifier.width(6.dp))
                }
                // The title is always drawn, in a lighter, smaller style than the count.
                Text(t.title, style = MaterialTheme.typography.labelLarge.copy(color = Color(0xFFE9EEF8), fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold))
            }
        }
    }
}
