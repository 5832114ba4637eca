/*
 * Builds the channels block of the DAZN screen as one lazy-list item, stacked top-to-bottom and
 * start-aligned. When noEvents is set, a dedicated header and a gap come first. A titled section
 * follows, whose body is DaznChannelsSectionContent. The focus flag, focus requester, country,
 * column count and click handler are passed through unchanged, so the content decides whether the
 * grid becomes the focus target.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.api.dto.DaznChannelDto
import com.eltarex.stream.data.api.dto.DaznCountryDto

/** Intestazione "nessun evento" + sezione "CANALI" con la griglia canali. */
@Composable
internal fun LazyItemScope.DaznChannelsSection(
    noEvents: Boolean,
    compact: Boolean,
    channelsOwnFocus: Boolean,
    contentFr: FocusRequester,
    country: DaznCountryDto,
    columns: Int,
    onChannelClick: (DaznChannelDto) -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Nessun evento: intestazione dedicata prima dei canali.
        if (noEvents) {
            DaznNoEventsHeader(compact = compact)
            // The gap is 8dp in compact mode and 10dp otherwise, and it exists only when the
            // header does.
            Spacer(Modifier.height(if (compact) 8.dp else 10.dp))
        }
        // This section renders whether or not noEvents is set.
        DaznSection(
            "CANALI", compact = compact,
            content = { DaznChannelsSectionContent(channelsOwnFocus, contentFr, country, columns, compact, onChannelClick) }
        )
    }
}
