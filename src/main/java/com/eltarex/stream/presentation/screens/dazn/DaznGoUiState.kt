/*
 * Models the screen as exactly one of several states: loading, an error or empty message, or ready
 * with countries, a selected country, and that country's events and standings.
 */
package com.eltarex.stream.presentation.screens.dazn

import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.data.api.dto.DaznStandingsDto

sealed class DaznGoUiState {
    data object Loading : DaznGoUiState()
    data class Error(val message: String) : DaznGoUiState()
    data class Empty(val message: String) : DaznGoUiState()
    /**
     * Events, the loading flag and standings default to empty, false and null, so a Ready value
     * can be built from just the country list and a selection.
     */
    data class Ready(
        val countries: List<DaznCountryDto>,
        val selected: DaznCountryDto,
        val events: List<DaznEventDto> = emptyList(),
        val isLoadingEvents: Boolean = false,
        val standings: DaznStandingsDto? = null
    ) : DaznGoUiState()
}
