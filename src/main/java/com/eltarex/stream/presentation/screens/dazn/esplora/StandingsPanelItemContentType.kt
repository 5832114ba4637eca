package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.DaznStandingRow

/**
 * The index is checked against items, so a stale index throws rather than returning null.
 */
internal class StandingsPanelItemContentType(private val items: List<DaznStandingRow>) : (Int) -> Any? {
    // All rows share one content type; the lookup still range-checks the index.
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
