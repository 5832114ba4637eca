package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.DaznStandingRow

/**
 * An index outside items throws instead of returning null.
 */
internal class IndexedItemContentType(private val items: List<DaznStandingRow>) : (Int) -> Any? {
    // All rows share one content type; the lookup still range-checks the index.
    override fun invoke(i: Int): Any? {
        items[i]
        return null
    }
}
