package com.eltarex.stream.data.entities

/**
 * A browse category with its item counts; only id and name are required.
 */
data class MovieCategory(
    val id: String,
    val name: String,
    val slug: String? = null,
    val itemsCount: Int = 0,
    val moviesCount: Int = 0,
    val seriesCount: Int = 0,
    val sampleBackdrop: String? = null,
    val samplePoster: String? = null,
)
