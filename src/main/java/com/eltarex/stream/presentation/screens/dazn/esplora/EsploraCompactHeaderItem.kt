/*
 * Adapts a header composable into a lazy-list item body that ignores its LazyItemScope and only
 * draws the header.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class EsploraCompactHeaderItem(
    private val header: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        header()
    }
}
