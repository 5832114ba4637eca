/*
 * Fills a lazy grid for the compact platform detail. PlatformDetailGridContent stores the
 * arguments and, when the grid calls it with its scope, passes them all to buildGridContent.
 * buildGridContent then declares the items in order: two fixed-key rows, followed by the movie
 * cells, whose key, content type and content all index into the same movies list.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.GridItemSpan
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
     * The grid scope goes last; buildGridContent runs its item declarations inside it.
     */
    override fun invoke(p1: LazyGridScope) = buildGridContent(
        movies, compact, name, slug, total, logoSvg, logo, domain, brandColor, filtersBar, onMovieClick, p1,
    )
}

/**
 * Grid content of the compact detail: the compact header and the filters bar across the full
 * width, then one poster per movie keyed by its id.
 */
internal fun buildGridContent(
    movies: List<Movie>,
    compact: Boolean,
    name: String,
    slug: String,
    total: Int,
    logoSvg: String?,
    logo: String?,
    domain: String,
    brandColor: Color,
    filtersBar: @Composable () -> Unit,
    onMovieClick: (Movie) -> Unit,
    scope: LazyGridScope,
) = with(scope) {
    // The wrappers are built once per call and captured by the item lambdas below, which only
    // delegate to them.
    val header = PlatformDetailGridCompactHeaderItem(name, slug, total, logoSvg, logo, domain, brandColor)
    val filters = PlatformDetailGridFiltersItem(filtersBar)
    val poster = IndexedItemContent(movies, onMovieClick)
    // maxLineSpan is the number of cells in the current line, so with 4 columns the header spans 4
    // cells, and it always spans the whole row whatever the column count.
    item(key = "platform_header_compact", span = { GridItemSpan(maxLineSpan) }) { header(this) }
    // Keys in a lazy grid must be unique, so these fixed string keys must never equal a movie id
    // used below.
    item(key = "platform_filters_compact", span = { GridItemSpan(maxLineSpan) }) { filters(this) }
    // Index i maps to movies[i] in the key, the content type and the poster alike, so all three
    // must get this same list. Two movies with the same id would give two equal keys, which the
    // grid rejects.
    items(movies.size, key = IndexedItemKey({ _, m -> m.id }, movies), contentType = IndexedItemNoContentType(movies)) { poster(this, it) }
}
