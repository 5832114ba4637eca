package com.eltarex.stream.data.entities

/**
 * A category and its titles.
 */
data class MovieCategoryDetails(
    val id: String,
    val name: String,
    val movies: List<Movie>,
)
