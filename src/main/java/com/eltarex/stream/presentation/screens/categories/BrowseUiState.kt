/*
 * Immutable snapshot of the category browse screen: the category list, the selected category, the
 * paged movie results with their counters, and the layout and filter settings.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.repositories.BrowseFilters
import com.eltarex.stream.data.repositories.BrowseLayout

/**
 * The defaults page 0 and lastPage 1 make hasMore true before anything is loaded. loading and
 * loadingMore are separate flags, so the first load and later page loads can be told apart.
 */
data class BrowseUiState(
    val categories: List<MovieCategory> = emptyList(),
    val categoriesLoaded: Boolean = false,
    val selectedId: String? = null,
    val movies: List<Movie> = emptyList(),
    val page: Int = 0,
    val lastPage: Int = 1,
    val total: Int = 0,
    val focused: Movie? = null,
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val layout: BrowseLayout = BrowseLayout(),
    val filters: BrowseFilters = BrowseFilters()
) {
    // True while further pages remain to be loaded.
    val hasMore: Boolean get() = page < lastPage
}
