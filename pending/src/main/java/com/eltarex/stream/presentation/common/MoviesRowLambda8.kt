/*
 * Holds one movie item's arguments, among them its index, a nullable modifier and a nullable audio
 * label. When invoked with a composer, it passes them again to MoviesRowKt.moviesRowItemContent.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.entities.Movie

// Forwards the captured item arguments together with the composer to MoviesRowKt.
class MoviesRowLambda8(
    @JvmField val index: Int,
    @JvmField val movie: Movie,
    @JvmField val onMovieSelected: (Movie) -> Unit,
    @JvmField val showTitle: Boolean,
    @JvmField val showIndex: Boolean,
    @JvmField val modifier: Modifier?,
    @JvmField val direction: ItemDirection,
    @JvmField val onMovieFocused: (Movie) -> Unit,
    @JvmField val audioLabel: String?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * Nulls are forwarded as they are, the captured changed and defaults masks travel with them,
     * and force comes from the caller.
     */
    override fun invoke(composer: Composer, force: Int): Any? {
        return MoviesRowKt.moviesRowItemContent(index, movie, onMovieSelected, showTitle, showIndex, modifier, direction, onMovieFocused, audioLabel, changed, defaults, composer, force)
    }
}
