package com.eltarex.stream.data.repositories

/**
 * Browse filters sent with each category page; "recent" is the server's default order.
 */
data class BrowseFilters(
    val sort: String = "recent",
    val yearFrom: Int? = null,
    val yearTo: Int? = null,
    val minRating: Double? = null,
)
