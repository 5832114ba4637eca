package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.entities.Movie

/** Parametro composto di buildDetailBody. */
internal class PlatformDetailBodyContent(
    private val movies: List<Movie>,
    private val compact: Boolean,
    private val name: String,
    private val total: Int,
    private val slug: String,
    private val logoSvg: String?,
    private val logo: String?,
    private val domain: String,
    private val brandColor: Color,
    private val columns: Int,
    private val onMovieClick: (Movie) -> Unit,
    private val filtersBar: @Composable () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : @Composable () -> kotlin.Unit {
    /**
     * Arguments go to PlatformDetailGridCompact, with no inline loader. Here total comes before
     * slug, the reverse of the grid content. changed, changed1 and defaults are the compiler's own
     * and are not forwarded.
     */
    @Composable
    override fun invoke() = PlatformDetailGridCompact(
        movies, false, name, total, slug, logoSvg, logo, domain, brandColor, columns, onMovieClick, filtersBar,
    )
}
