/*
 * Holds the selected filter conditions; data-class equality lets a StateFlow skip re-emitting an
 * identical selection.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.runtime.Immutable

@Immutable
data class FilterList(val items:List<FilterCondition> = emptyList()){
    fun toIdList(): List<Int> = emptyList()
}
