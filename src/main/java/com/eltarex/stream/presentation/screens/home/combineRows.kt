package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

/**
 * Order is fixed as favourites, hot, liked. Nothing here suspends or checks for empty lists.
 */
internal suspend fun combineRows(
    favourites : List<Movie>,
    hot : List<Movie>,
    liked : List<Movie>,
) : Triple<List<Movie>, List<Movie>, List<Movie>> = Triple(favourites, hot, liked)
