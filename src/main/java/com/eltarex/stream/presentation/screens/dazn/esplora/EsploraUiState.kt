/*
 * Holds one immutable snapshot of the standings screen: load flags, fetched rows, which columns to
 * show, and the selected row's hub state.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.DaznStandingRow

/**
 * The defaults describe the first frame, with standings loading, no rows, nothing selected and the
 * hub idle.
 */
data class EsploraUiState(
    val countryCode: String? = null,
    val competition: String? = null,

    val standingsLoading: Boolean = true,
    val standingsError: Boolean = false,
    val rows: List<DaznStandingRow> = emptyList(),
    val hasPoints: Boolean = false,
    val hasStats: Boolean = false,

    val selected: DaznStandingRow? = null,
    val hub: TeamHubState = TeamHubState.Idle,
)
