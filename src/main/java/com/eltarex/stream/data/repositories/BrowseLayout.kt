package com.eltarex.stream.data.repositories

/**
 * Grid layout of the browse screen, as the backend suggests it.
 */
data class BrowseLayout(
    val columns: Int = 5,
    val backdropWeight: Float = 0.34f,
)
