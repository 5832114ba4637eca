package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.DaznEventDto

/**
 * Griglia degli eventi in onda: card "score" affiancate (una per riga su mobile, tre su TV).
 * Sta dentro una riga di lista, quindi non scorre da sola.
 */
@Composable
fun DaznLiveGrid(
    events: List<DaznEventDto>,
    compact: Boolean,
    modifier: Modifier = Modifier,
    onEventClick: (DaznEventDto) -> Unit,
) {
    val columns = if (compact) 1 else 3
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = if (compact) 16.dp else 24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        events.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                row.forEach { event ->
                    DaznScoreCard(event, compact, Modifier.weight(1f)) { onEventClick(event) }
                }
                // Le righe incomplete tengono la stessa larghezza delle card.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
