/*
 * Builds a lazy-list item that shows one named category as a titled movie row, set 12dp below the
 * item above it.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

/**
 * The focus tracker key comes from the name's hash: a category whose name hashes to 42 gets
 * "home_cat_42", and the same name gives the same key each time.
 */
internal fun CategoryRowItem(
    categoryName: String,
    movies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MoviesRow(
        movieList = movies,
        modifier = Modifier.padding(top = 12.dp),
        title = categoryName,
        focusTrackerKey = "home_cat_" + categoryName.hashCode(),
        onMovieSelected = onMovieClick
    )
}
