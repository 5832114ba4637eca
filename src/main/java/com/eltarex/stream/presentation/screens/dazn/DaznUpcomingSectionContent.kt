/*
 * Builds one label function for upcoming events and passes it with the list to DaznUpcomingRow.
 * The function is remembered without keys and reads only its argument.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznUpcomingRow

@Composable
internal fun DaznUpcomingSectionContent(
    upcoming: List<DaznEventDto>,
    compact: Boolean,
    onEventClick: (DaznEventDto) -> Unit
) {
    // Eventi "upcoming": data+ora (solo ora se la data è vuota); altrimenti solo l'ora.
    val dateLabel: (DaznEventDto) -> String = remember {
        { ev: DaznEventDto ->
            val at = ev.startAtLocal ?: ev.startAt
            // startAtLocal is used when it is not null. The status check is an exact,
            // case-sensitive match on "upcoming".
            if (ev.status == "upcoming") formatEventDateTime(at).ifBlank { formatEventTime(at) }
            else formatEventTime(at)
        }
    }
    DaznUpcomingRow(upcoming, compact, dateLabel, onEventClick)
}
