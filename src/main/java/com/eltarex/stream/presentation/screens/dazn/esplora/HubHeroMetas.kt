/*
 * Flow-row content that renders each meta string as its own medium-weight text in the subtle text
 * colour.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

private class HubHeroMetas(
    private val metas: List<String>,
    private val compact: Boolean,
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        // Compact mode shrinks each label to 12sp from 13.5sp. List order is display order, and an
        // empty list draws nothing.
        metas.forEach { META ->
            Text(META, style = MaterialTheme.typography.bodyMedium.copy(color = SportGo.textSub, fontSize = if (compact) 12.sp else 13.5.sp, fontWeight = FontWeight.Medium))
        }
    }
}
