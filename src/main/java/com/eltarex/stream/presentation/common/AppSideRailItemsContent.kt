/*
 * Renders one rail row per lazy-list index by handing the entry at that index to RailItem,
 * together with the group's current focus flag.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class AppSideRailItemsContent(
    private val items: List<RailEntry>,
    private val groupHasFocus: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val entry = items.get(index)
        RailItem(entry, groupHasFocus.value)
    }
}
