/*
 * Renders the option row at a given index, deriving its visibility and move limits from observed
 * state, and sends toggle and move actions to the view model by option id.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class HomeCustomizeItemContent(
    private val items: List<HomeSectionOption>,
    private val vm: HomeCustomizeViewModel,
    private val hiddenState: State<Set<String>>,
    private val optionsState: State<List<HomeSectionOption>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val option = items[index]
        SectionCard(
            label = option.label,
            visible = option.id !in hiddenState.value,
            canMoveUp = index > 0,
            canMoveDown = index < optionsState.value.lastIndex,
            onToggle = { vm.toggle(option.id) },
            onMoveUp = { vm.move(option.id, true) },
            onMoveDown = { vm.move(option.id, false) },
        )
    }
}
