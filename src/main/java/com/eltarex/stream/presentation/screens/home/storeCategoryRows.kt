/*
 * Saves the list in lastCategoryRows, which emitCategoryRows later sends to its collector.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal fun HomeScreeViewModel.storeCategoryRows(list : List<Pair<String, List<Movie>>>) {
    lastCategoryRows = list
}
