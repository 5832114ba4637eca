/*
 * Supplies the row's trailing see-all entry as a composable item lambda that ignores its
 * LazyItemScope and shows ContinueWatchingSeeAllCard wired to onSeeAll.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Trailing "see all" item of the continue-watching row. */
internal class ContinueWatchingSeeAllItem(
    private val isTv: Boolean,
    private val onSeeAll: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        ContinueWatchingSeeAllCard(isTv, onSeeAll)
    }
}
