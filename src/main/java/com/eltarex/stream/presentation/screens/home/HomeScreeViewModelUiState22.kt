package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

/**
 * Flattens the triple and the pair into one Ready state, keeping each list in its given order.
 */
internal suspend fun HomeScreeViewModel.homeScreeViewModelUiState22(list: List<Movie>, list2: List<Movie>, list3: List<Movie>, list4: Triple<List<Movie>, List<Movie>, List<Movie>>, list5: Pair<List<Pair<String, List<Movie>>>, List<HomeSection>>): HomeScreenUiState {
    val triple = list4;
    val first = triple.first;
    val second = triple.second;
    val third = triple.third;
    val pair = list5;
    val first2 = pair.first;
    val second2 = pair.second;
    // The personalized row is computed from first2, so it always matches the titled rows passed
    // in.
    return HomeScreenUiState.Ready(list, list2, list3, first, second, third, first2, computePersonalized(first2), second2);
}
