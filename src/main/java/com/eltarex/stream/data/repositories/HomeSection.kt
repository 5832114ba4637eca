package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie

/**
 * A backend home section (row or banner) with its titles already mapped.
 */
data class HomeSection(
    val id: String,
    val type: String,
    val variant: String?,
    val title: String?,
    val layout: String,
    val sourceKind: String?,
    val items: List<Movie>,
    val bannerImage: String?,
    val bannerLink: String?,
    val bannerCta: String?,
)
