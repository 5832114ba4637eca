/*
 * Overwrites lastLike with the list; emitLastLike sends that value to its collector.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal fun HomeScreeViewModel.storeLastLike(list : List<Movie>) {
    lastLike = list
}
