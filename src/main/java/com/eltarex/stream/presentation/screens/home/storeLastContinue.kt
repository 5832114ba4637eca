/*
 * Overwrites the view model's lastContinue cache that emitLastContinue later re-emits.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.storeLastContinue(list: List<Movie>): Unit {
    lastContinue = list;
}
