/*
 * Renders the browse screen for one platform, picked by `slug`, over a backdrop slideshow: a
 * header with logo or title and a title count, a filters row, and a grid of poster cards.
 * `PlatformDetailScreen` collects the view model's state, starts `load` for each slug, and picks
 * either a compact adaptive grid or a fixed five-column grid. Both grids put the header and
 * filters as full-width rows before the posters, and a loader row after them while more titles
 * load. The filters row goes to `PlatformDetailContent` along with a shared Boolean state, and
 * that state decides whether `BrowseFiltersDialog` shows. The dialog's result goes back through
 * `viewModel.setFilters`.
 */
package com.eltarex.stream.presentation.screens.platforms

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.BrandLogoImage
import com.eltarex.stream.presentation.common.CinematicBackdropSlideshow
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.categories.BrowseFiltersDialog
import com.eltarex.stream.presentation.screens.home.localBrandLogoOverride
import com.eltarex.stream.presentation.theme.bebasNeue
import com.eltarex.stream.presentation.theme.cinematicBrandBackground
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Screen entry point. `onScroll` gets `true` once when the screen enters composition.
 * `onMovieClick` gets the tapped `Movie` from either grid layout.
 */
@Composable
fun PlatformDetailScreen(
    slug: String,
    onMovieClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit = {},
    viewModel: PlatformDetailViewModel = hiltViewModel()
) {
    // The `State` object is kept as well as its delegated value, because `PlatformDetailContent`
    // takes the holder itself rather than a snapshot read here.
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    val state by stateHolder
    val context = LocalContext.current

    // Keyed on `slug`, so `load` runs again only when the platform changes, not on every
    // recomposition.
    LaunchedEffect(slug) { viewModel.load(slug) }
    LaunchedEffect(Unit) { onScroll(true) }

    // A malformed or unsupported color string makes `parseColor` throw, and `runCatching` turns
    // that into null so the fixed default is used. For example, "#00A8E1" parses, while "nope"
    // falls through to the default, and so does a null color.
    val brandColor = state.color?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() }
        ?: Color(0xFFE50914)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF050505)),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared first in the `Box`, so the grids and the loader overlay below are drawn on top
        // of it.
        CinematicBackdropSlideshow(
            platform = slug
        )

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The compact layout is chosen on mobile or when the screen is narrower than 620dp.
            // For example, a 600dp-wide window is compact even off mobile.
            val isCompactGrid = isMobileDevice() || maxWidth < 620.dp
            // Remembered outside the `if`, so this flag survives a switch between the compact and
            // wide branches. The same object is passed to `PlatformDetailContent` and read here
            // through delegation.
            val showCompactFilters = remember { mutableStateOf(false) }
            var showCompactFiltersDialog by showCompactFilters

            if (isCompactGrid) {
                // The column count is the width divided by 132dp, rounded down and clamped to
                // 3..6. For example, 360dp gives 2.7, so 2, raised to 3; 1000dp on mobile gives 7,
                // lowered to 6.
                val columns = (maxWidth / 132.dp).toInt().coerceIn(3, 6)
                // `loading` is true only when titles are already shown, so the grid's bottom
                // loader appears only for later pages. The first load is covered by the
                // full-screen loader further down.
                PlatformDetailGridCompact(
                    movies = state.movies,
                    loading = state.loading && state.movies.isNotEmpty(),
                    name = state.name,
                    total = state.total,
                    slug = slug,
                    logoSvg = state.logoSvg,
                    logo = state.logo,
                    domain = state.domain,
                    brandColor = brandColor,
                    columns = columns,
                    onMovieClick = onMovieClick,
                    filtersContent = {
                        PlatformDetailContent(stateHolder, brandColor, viewModel, showCompactFilters)
                    }
                )

                // Applying saves the filters through the view model and then closes the dialog.
                // Dismissing only closes it.
                if (showCompactFiltersDialog) {
                    BrowseFiltersDialog(
                        filters = state.filters,
                        onApply = { viewModel.setFilters(it); showCompactFiltersDialog = false },
                        onDismiss = { showCompactFiltersDialog = false }
                    )
                }
            } else {
                // Tracks whether focus is anywhere inside the wide grid. It is passed to every
                // poster so the unfocused ones dim only while the grid holds focus.
                var isGridFocused by remember { mutableStateOf(false) }
                // Remembered inside the wide branch, so this flag resets when the layout switches
                // to compact and back.
                val showFilters = remember { mutableStateOf(false) }
                var showFiltersDialog by showFilters

                if (showFiltersDialog) {
                    BrowseFiltersDialog(
                        filters = state.filters,
                        onApply = { viewModel.setFilters(it); showFiltersDialog = false },
                        onDismiss = { showFiltersDialog = false }
                    )
                }

                val initialFocusRestorerModifiers = createInitialFocusRestorerModifiers()

                // `focusRestorer` sends focus back to the last focused child when focus re-enters
                // the grid, rather than to the first item.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier
                        .fillMaxSize()
                        .onFocusChanged { isGridFocused = it.hasFocus }
                        .focusRestorer(),
                    contentPadding = PaddingValues(start = 56.dp, top = 56.dp, end = 56.dp, bottom = 80.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // `maxLineSpan` makes the header take a whole row, so the posters start on the
                    // next line.
                    item(key = "platform_header", span = { GridItemSpan(maxLineSpan) }) {
                        PlatformHeaderItem(
                            slug = slug,
                            brandColor = brandColor,
                            state = state
                        )
                    }
                    item(key = "platform_filters", span = { GridItemSpan(maxLineSpan) }) {
                        PlatformDetailContent(stateHolder, brandColor, viewModel, showFilters)
                    }
                    val movies = state.movies
                    // Posters are keyed by movie id, which keeps focus and item state attached to
                    // the right poster as pages are appended. Lazy grids require unique keys, so
                    // two movies with the same id in `state.movies` make the grid throw.
                    itemsIndexed(movies, key = { _, m -> m.id }) { _, movie ->
                        PosterItem(
                            movie = movie,
                            onMovieClick = onMovieClick,
                            isGridFocused = isGridFocused
                        )
                    }
                    // The bottom loader row is added only while a later page loads and at least
                    // one title is already shown.
                    if (state.loading && movies.isNotEmpty()) {
                        item(key = "loading_more", span = { GridItemSpan(maxLineSpan) }) {
                            LoadingMoreItem()
                        }
                    }
                }
            }
        }

        // Shown only for the first load, when no titles exist yet. It is drawn last in the outer
        // `Box`, so it sits centred over the backdrop and grid.
        if (state.loading && state.movies.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                MugiSkullLoader(84.dp)
            }
        }
    }
}

/**
 * Unpacks the view model state into `CompactPlatformHeader`, so the wide grid uses the same header
 * as the compact layout.
 */
@Composable
private fun PlatformHeaderItem(
    slug: String,
    brandColor: Color,
    state: PlatformDetailViewModel.State
) {
    CompactPlatformHeader(
        name = state.name,
        slug = slug,
        total = state.total,
        logoSvg = state.logoSvg,
        logo = state.logo,
        domain = state.domain,
        brandColor = brandColor
    )
}

/**
 * A single "Filtri" pill whose click reports `true` to `onShowFilters`. The focus requester is
 * attached so a caller can move D-pad focus straight onto the pill.
 */
@Composable
private fun PlatformFiltersItem(
    brandColor: Color,
    filterButtonFocusRequester: FocusRequester,
    onShowFilters: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlatformPill(
            label = "Filtri",
            selected = false,
            brandColor = brandColor,
            modifier = Modifier.focusRequester(filterButtonFocusRequester),
            onClick = { onShowFilters(true) }
        )
    }
}

/**
 * Forwards the grid focus flag to `PosterCard`, so this poster dims while another poster in the
 * grid is focused.
 */
@Composable
private fun PosterItem(
    movie: Movie,
    onMovieClick: (Movie) -> Unit,
    isGridFocused: Boolean
) {
    PosterCard(
        movie = movie,
        gridFocused = isGridFocused,
        onClick = { onMovieClick(movie) }
    )
}

/**
 * Passes `gridFocused = false`, so posters in the compact grid always keep full opacity.
 */
@Composable
private fun CompactPosterItem(
    movie: Movie,
    onMovieClick: (Movie) -> Unit
) {
    PosterCard(
        movie = movie,
        gridFocused = false,
        onClick = { onMovieClick(movie) }
    )
}

/**
 * Bottom loader for the wide grid. It is larger and padded more than the compact version.
 */
@Composable
private fun LoadingMoreItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        MugiSkullLoader(48.dp)
    }
}

@Composable
private fun LoadingMoreCompactItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        MugiSkullLoader(36.dp)
    }
}

/**
 * Same single "Filtri" pill as the wide row, but with tighter spacing and no focus requester.
 */
@Composable
internal fun CompactFiltersContent(
    brandColor: Color,
    onShowFilters: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlatformPill(
            label = "Filtri",
            selected = false,
            brandColor = brandColor,
            onClick = { onShowFilters(true) }
        )
    }
}

/**
 * Poster tile with the title below it. It tracks its own focus and takes the grid's focus state
 * from the caller. `modifier` applies to the clickable poster surface, not to the whole column
 * with the title.
 */
@Composable
fun PosterCard(
    movie: Movie,
    gridFocused: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Local focus of this poster's surface. It drives both the dimming alpha and the title's color
    // and weight.
    var isFocused by remember { mutableStateOf(false) }
    // Unfocused posters are dimmed while the grid holds focus.
    val posterAlpha by animateFloatAsState(
        targetValue = if (isFocused || !gridFocused) 1f else 0.4f,
        animationSpec = tween(durationMillis = 180),
        label = "poster_alpha"
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `aspectRatio(2f / 3f)` derives the height from the cell width, for example 150dp wide
        // gives 225dp tall. Alpha is applied in `graphicsLayer`, so the border and glow dim
        // together with the image.
        Surface(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .onFocusChanged { isFocused = it.isFocused }
                .graphicsLayer { alpha = posterAlpha }
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.12f, pressedScale = 0.97f),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                    shape = RoundedCornerShape(8.dp)
                ),
                focusedBorder = Border(
                    border = BorderStroke(
                        3.dp,
                        Brush.linearGradient(
                            listOf(Color(0xFFE50914), Color.White, Color(0xFFE50914).copy(alpha = 0.85f))
                        )
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = Color(0xFFE50914),
                    elevation = 36.dp
                )
            )
        ) {
            // A blank `posterUri` skips the image request and shows a dark tile with the first 15
            // characters of the name instead.
            if (movie.posterUri.isNotBlank()) {
                // Both painters are remembered, so recompositions reuse them instead of allocating
                // new ones.
                val placeholderPainter = remember { ColorPainter(Color(0xFF1A1A1A)) }
                val errorPainter = remember { ColorPainter(Color(0xFF1A1A1A)) }
                // Decodes at 360×540, which matches the tile's 2:3 ratio, and cross-fades over 220
                // ms. Loading and failure both show the same dark fill.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(movie.posterUri)
                        .size(360, 540)
                        .crossfade(220)
                        .build(),
                    contentDescription = movie.name,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = placeholderPainter,
                    error = errorPainter,
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF1A1A1A)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = movie.name.take(15),
                        color = Color.White.copy(alpha = 0.5f)
                    )
                }
            }
        }

        // The title under the poster turns bold and fully white when focused. It is capped at two
        // lines with an ellipsis.
        Text(
            text = movie.name,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.75f),
                fontSize = 12.sp,
                fontWeight = if (isFocused) FontWeight.Bold else FontWeight.SemiBold,
                lineHeight = 15.sp
            ),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Compact grid for narrow or mobile screens. The caller decides the column count and whether to
 * show the loader row, and `filtersContent` fills the second full-width row.
 */
@Composable
internal fun PlatformDetailGridCompact(
    movies: List<Movie>,
    loading: Boolean,
    name: String?,
    total: Int,
    slug: String,
    logoSvg: String?,
    logo: String?,
    domain: String?,
    brandColor: Color,
    columns: Int,
    onMovieClick: (Movie) -> Unit,
    filtersContent: @Composable () -> Unit = {}
) {
    // `statusBarsPadding` keeps the header clear of the system status bar on phones.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item(key = "platform_header_compact", span = { GridItemSpan(maxLineSpan) }) {
            CompactPlatformHeader(name, slug, total, logoSvg, logo, domain, brandColor)
        }
        item(key = "platform_filters_compact", span = { GridItemSpan(maxLineSpan) }) {
            filtersContent()
        }
        itemsIndexed(movies, key = { _, m -> m.id }) { _, movie ->
            CompactPosterItem(movie = movie, onMovieClick = onMovieClick)
        }
        // Unlike the wide grid, the decision to show this row is made by the caller through
        // `loading`.
        if (loading) {
            item(key = "loading_more_compact", span = { GridItemSpan(maxLineSpan) }) {
                LoadingMoreCompactItem()
            }
        }
    }
}

/**
 * Header card for the platform. A bundled logo wins first, then a remote logo, and otherwise the
 * uppercased name or slug is shown as a title. The title count always appears on the right.
 */
@Composable
internal fun CompactPlatformHeader(
    name: String?,
    slug: String,
    total: Int,
    logoSvg: String?,
    logo: String?,
    domain: String?,
    brandColor: Color
) {
    // A bundled resource for this slug overrides any remote logo URL.
    val localLogo = localBrandLogoOverride(slug)
    // `?:` only replaces null. A blank but non-null `logoSvg` is kept here, so the remote-logo
    // branch is skipped and the text title is shown.
    val effectiveLogoSvg = logoSvg ?: logo
    val hasLogo = localLogo != null || !effectiveLogoSvg.isNullOrBlank()
    // This composable is used both as `BrandLogoImage`'s placeholder and as the final fallback, so
    // both paths look the same.
    val titleFallback = @Composable {
        Text(
            text = (name ?: slug).uppercase(),
            style = MaterialTheme.typography.displaySmall.copy(
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Black,
                fontFamily = bebasNeue,
                letterSpacing = 2.sp
            )
        )
    }

    // The fixed 118dp height and rounded clip frame the brand background drawn by
    // `cinematicBrandBackground`.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(118.dp)
            .clip(RoundedCornerShape(18.dp))
            .cinematicBrandBackground(slug, brandColor),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The branches are tried in order, so a bundled logo is used even when remote URLs are
            // present.
            when {
                // The `SrcIn` tint paints the logo's opaque pixels white, so any bundled asset
                // reads on the dark background.
                localLogo != null -> Image(
                    painter = painterResource(localLogo),
                    contentDescription = name,
                    modifier = Modifier.height(44.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)
                )
                // Both URLs are passed as given, not the merged value. The null check above only
                // decides whether this branch runs at all.
                !effectiveLogoSvg.isNullOrBlank() -> BrandLogoImage(
                    url = logoSvg,
                    altUrl = logo,
                    contentDescription = name,
                    domain = domain,
                    modifier = Modifier.height(44.dp),
                    placeholder = titleFallback
                )
                else -> titleFallback()
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The smaller name line appears only next to a logo. Without a logo, the large
                // fallback title already shows the name.
                if (hasLogo) {
                    Text(
                        text = name ?: slug,
                        style = MaterialTheme.typography.displaySmall.copy(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Black
                        )
                    )
                }
                // Rendered for any count, so a total of 0 reads "0 titoli disponibili".
                Text(
                    text = "$total titoli disponibili",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = Color.White.copy(alpha = 0.75f),
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
}

/**
 * Pill-shaped button. When `selected`, it fills with `brandColor`; when focused, it turns white
 * with black text. The label is bold when selected or focused, and `secondary` shrinks the font
 * from 14sp to 12sp. `RoundedCornerShape(50)` rounds each corner by half the height, giving full
 * pill ends.
 */
@Composable
internal fun PlatformPill(
    label: String,
    selected: Boolean,
    brandColor: Color,
    secondary: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Local focus state, read only for the label's font weight. The focused colors come from
    // `ClickableSurfaceDefaults`.
    var focused by remember { mutableStateOf(false) }
    Surface(
        onClick = onClick,
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) brandColor else Color.White.copy(alpha = 0.10f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = if (secondary) 12.sp else 14.sp,
            fontWeight = if (selected || focused) FontWeight.Bold else FontWeight.Medium
        )
    }
}
