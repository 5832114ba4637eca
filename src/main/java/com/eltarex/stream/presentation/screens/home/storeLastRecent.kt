/*
 * Replaces lastRecent with the given list, which emitLastRecent and emitRecentOnError emit.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.storeLastRecent(list: List<Movie>): Unit {
    lastRecent = list;
}
