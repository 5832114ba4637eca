/*
 * Replaces lastFavourites with the given list, dropping the previous one.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal suspend fun HomeScreeViewModel.storeLastFavourites(list: List<Movie>): Unit {
    lastFavourites = list;
}
