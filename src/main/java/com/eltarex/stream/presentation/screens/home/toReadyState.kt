/*
 * Builds the Ready home state from three movie lists, a triple of lists and the rows/sections
 * pair, trimming catalogue lists for non-premium users.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

internal suspend fun HomeScreeViewModel.toReadyState(list: List<Movie>, list2: List<Movie>, list3: List<Movie>, triple: Triple<List<Movie>, List<Movie>, List<Movie>>, pair: Pair<List<Pair<String, List<Movie>>>, List<HomeSection>>): HomeScreenUiState {
    val first = triple.first;
    val second = triple.second;
    val third = triple.third;
    val first2 = pair.first;
    val second2 = pair.second;
    // Without premium the catalogue lists show a preview; the personalized row is built from the
    // full rows.
    val premium = repo.isPremium()
    fun <T> preview(items: List<T>): List<T> = if (premium) items else repo.asPreview(items)
    // asPreview applies to each row's movies and then to the list of rows; list2 and the triple's
    // lists pass through unchanged.
    return HomeScreenUiState.Ready(preview(list), list2, preview(list3), first, second, third,
        preview(first2.map { (name, movies) -> name to preview(movies) }), computePersonalized(first2), preview(second2));
}
