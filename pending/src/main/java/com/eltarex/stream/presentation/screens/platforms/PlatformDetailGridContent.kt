package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.entities.Movie

/** Parametro composto di build contenuto grid. */
internal class PlatformDetailGridContent(
    private val movies: List<Movie>,
    private val compact: Boolean,
    private val name: String,
    private val slug: String,
    private val total: Int,
    private val logoSvg: String?,
    private val logo: String?,
    private val domain: String,
    private val brandColor: Color,
    private val filtersBar: @Composable () -> Unit,
    private val onMovieClick: (Movie) -> Unit,
) : (LazyGridScope) -> kotlin.Unit {
    /**
     * Arguments go to buildGridContent positionally, with slug before total and the grid scope
     * last. Keep this order in step with that function's signature.
     */
    override fun invoke(p1: LazyGridScope) = buildGridContent(
        movies, compact, name, slug, total, logoSvg, logo, domain, brandColor, filtersBar, onMovieClick, p1,
    )
}
