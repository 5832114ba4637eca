package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie

/**
 * One page of a category: its titles, the page number, the last page and the total count.
 */
data class CategoryPage(
    val movies: List<Movie>,
    val page: Int,
    val lastPage: Int,
    val total: Int,
)
