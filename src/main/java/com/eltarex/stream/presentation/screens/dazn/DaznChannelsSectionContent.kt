/*
 * Passes the country's channel list to DaznChannelGrid and decides whether the grid carries
 * contentFr.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.api.dto.DaznChannelDto
import com.eltarex.stream.data.api.dto.DaznCountryDto

@Composable
internal fun DaznChannelsSectionContent(
    channelsOwnFocus: Boolean,
    contentFr: FocusRequester,
    country: DaznCountryDto,
    columns: Int,
    compact: Boolean,
    onChannelClick: (DaznChannelDto) -> Unit
) {
    // Se i canali possiedono il focus, la griglia è il target di contentFr.
    val gridMod = if (channelsOwnFocus) Modifier.focusRequester(contentFr) else Modifier
    // When channelsOwnFocus is false the grid gets a plain Modifier, so it is not a target of
    // contentFr.
    DaznChannelGrid(country.channels, columns, gridMod, compact, onChannelClick)
}
