/*
 * Holds the arguments of a movies-row call in public fields, including the optional icon and the
 * two optional action labels and callbacks. Invoking it with a composer calls
 * MoviesRowKt.moviesRowContent again with the same values, so the row can be composed once more
 * without its original caller.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

import com.eltarex.stream.data.entities.Movie

// Forwards the captured row arguments together with the composer to MoviesRowKt.
class MoviesRowLambda12(
    @JvmField val movies: List<Movie>,
    @JvmField val modifier: Modifier,
    @JvmField val direction: ItemDirection,
    @JvmField val itemWidth: Float,
    @JvmField val itemHeight: Float,
    @JvmField val title: String,
    @JvmField val icon: ImageVector?,
    @JvmField val iconTint: Long,
    @JvmField val textStyle: TextStyle,
    @JvmField val showTitle: Boolean,
    @JvmField val showIndex: Boolean,
    @JvmField val showActions: Boolean,
    @JvmField val primaryActionLabel: String?,
    @JvmField val onPrimaryAction: (() -> Unit)?,
    @JvmField val secondaryActionLabel: String?,
    @JvmField val onSecondaryAction: (() -> Unit)?,
    @JvmField val onMovieSelected: (Movie) -> Unit,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaults: Int
) : (Composer, Int) -> Any? {
    /**
     * The captured change and default masks are passed as stored, and only the composer and the
     * force value come from this call. The result of moviesRowContent is returned unchanged.
     */
    override fun invoke(composer: Composer, force: Int): Any? {
        return MoviesRowKt.moviesRowContent(movies, modifier, direction, itemWidth, itemHeight, title, icon, iconTint, textStyle, showTitle, showIndex, showActions, primaryActionLabel, onPrimaryAction, secondaryActionLabel, onSecondaryAction, onMovieSelected, changed, changed1, defaults, composer, force)
    }
}
