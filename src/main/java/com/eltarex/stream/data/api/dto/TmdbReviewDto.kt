package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/** TMDB user review. */
@Serializable
data class TmdbReviewDto(
    val author: String = "",
    val avatar: String? = null,
    val rating: Double? = null,
    val content: String = "",
    val created: String? = null,
    val url: String? = null,
)
