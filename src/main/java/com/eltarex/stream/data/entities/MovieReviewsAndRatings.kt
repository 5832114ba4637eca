package com.eltarex.stream.data.entities

/**
 * One rating line of a title: source, colour, share and average, all as display strings.
 */
data class MovieReviewsAndRatings(
    val star: String,
    val color: String,
    val pourcent: String,
    val average: String,
)
