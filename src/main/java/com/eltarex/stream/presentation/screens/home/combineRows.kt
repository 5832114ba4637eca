package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

/**
 * Order is fixed as hot, liked, adventure. Nothing here suspends or checks for empty lists.
 */
internal suspend fun combineRows(
    hot : List<Movie>,
    liked : List<Movie>,
    adventure : List<Movie>,
) : Triple<List<Movie>, List<Movie>, List<Movie>> = Triple(hot, liked, adventure)
