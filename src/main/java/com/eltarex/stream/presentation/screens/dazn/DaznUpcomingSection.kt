package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.DaznEventDto

/** Sezione "OGGI · A SEGUIRE" con la riga di eventi imminenti. */
@Composable
internal fun LazyItemScope.DaznUpcomingSection(
    compact: Boolean,
    upcoming: List<DaznEventDto>,
    onEventClick: (DaznEventDto) -> Unit
) = DaznSection(
    "OGGI · A SEGUIRE", compact = compact,
    content = { DaznUpcomingSectionContent(upcoming = upcoming, compact = compact, onEventClick = onEventClick) }
)
