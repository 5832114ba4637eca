/*
 * Renders the customize list's header row from a fixed visible count and the option count read
 * from observed state when it composes.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class HomeCustomizeHeaderItem(
    private val visibleCount: Int,
    private val optionsState: State<List<HomeSectionOption>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Header(visibleCount = visibleCount, totalCount = optionsState.value.size)
    }
}
