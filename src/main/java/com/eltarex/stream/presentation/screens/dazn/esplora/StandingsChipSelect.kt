/*
 * Binds one standing row to a selection callback, producing a no-argument action that calls
 * onSelect with that same row.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.DaznStandingRow

private class StandingsChipSelect(
    private val onSelect: (DaznStandingRow) -> Unit,
    private val row: DaznStandingRow,
) : () -> Unit {
    override fun invoke() = onSelect(row)
}
