/*
 * Adapts a key function that takes an index and a row into an index-only lookup for the standings
 * panel.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.DaznStandingRow

internal class StandingsPanelItemKey(
    private val key: (Int, DaznStandingRow) -> Any,
    private val items: List<DaznStandingRow>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any =
        key(i, items[i])
}
