/*
 * Holds the arguments of an immersive-list movies row, including its select and focus callbacks.
 * Invoking it with a composer calls MoviesRowKt.immersiveListMoviesRowContent again with the same
 * values.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.eltarex.stream.data.entities.Movie

// Forwards the captured row arguments together with the composer to MoviesRowKt.
class MoviesRowLambda18(
    @JvmField val movies: List<Movie>,
    @JvmField val modifier: Modifier,
    @JvmField val direction: ItemDirection,
    @JvmField val itemWidth: Float,
    @JvmField val itemHeight: Float,
    @JvmField val title: String,
    @JvmField val textStyle: TextStyle,
    @JvmField val showTitle: Boolean,
    @JvmField val showIndex: Boolean,
    @JvmField val onMovieSelected: (Movie) -> Unit,
    @JvmField val onMovieFocused: (Movie) -> Unit,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * Both change masks and the defaults mask are forwarded as captured; only the composer and
     * force are new on each call.
     */
    override fun invoke(composer: Composer, force: Int): Any? {
        return MoviesRowKt.immersiveListMoviesRowContent(movies, modifier, direction, itemWidth, itemHeight, title, textStyle, showTitle, showIndex, onMovieSelected, onMovieFocused, changed, changed1, defaults, composer, force)
    }
}
