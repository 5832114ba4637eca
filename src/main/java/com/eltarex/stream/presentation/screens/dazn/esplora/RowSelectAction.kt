/*
 * Binds one standings row to a selection callback so it can be run with no arguments.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.DaznStandingRow

internal class RowSelectAction(
    private val onSelect: (DaznStandingRow) -> Unit,
    private val row: DaznStandingRow,
) : () -> Unit {
    override fun invoke() {
        onSelect(row)
    }
}
