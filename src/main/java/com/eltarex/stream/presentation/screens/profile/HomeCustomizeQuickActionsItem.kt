/*
 * Renders the quick-actions row and wires its three actions to view model calls.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class HomeCustomizeQuickActionsItem(
    private val vm: HomeCustomizeViewModel,
    private val genresState: State<List<String>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The first argument is true only when genres exist, and each lambda calls the view model
        // only when invoked.
        QuickActions(
            genresState.value.isNotEmpty(),
            { vm.applyMyGenres() },
            { vm.showAll() },
            { vm.reset() },
        )
    }
}
