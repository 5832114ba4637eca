package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.repositories.BrowseFilters
import com.eltarex.stream.presentation.common.MugiSpinner
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

internal val InkAbyss = Color(0xFF0A0809)
internal val InkSurface = Color(0xFF131114)
internal val TextHi = Color(0xFFF3EFEA)
internal val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
internal val BrandRed = Color(0xFFE50914)

/** Ordinamenti inviati al server ("recent" è quello predefinito). */
internal val SORT_OPTIONS = listOf(
    FilterOption("Più recenti", "recent"),
    FilterOption("Più visti", "popular"),
    FilterOption("Voto", "rating"),
    FilterOption("Titolo A-Z", "title"),
)

internal val RATING_OPTIONS = listOf<FilterOption<Double?>>(
    FilterOption("Tutti", null),
    FilterOption("6+", 6.0),
    FilterOption("7+", 7.0),
    FilterOption("8+", 8.0),
)

/** Intervalli (da, a) per anno di uscita; null = senza limite. */
private val YEAR_OPTIONS = listOf<FilterOption<Pair<Int?, Int?>>>(
    FilterOption("Tutti", null to null),
    FilterOption("Dal 2020", 2020 to null),
    FilterOption("2010-2019", 2010 to 2019),
    FilterOption("2000-2009", 2000 to 2009),
    FilterOption("1990-1999", 1990 to 1999),
    FilterOption("Prima del 1990", null to 1989),
)

/**
 * Sfoglia per categoria: schede genere (con "Tutti" in testa), griglia paginata del genere scelto,
 * hero del titolo a fuoco e dialogo filtri. [browseMode] fissa il tipo di catalogo e
 * [categoryId] il genere iniziale.
 */
@Composable
fun CategoriesScreen(
    browseMode: BrowseMode = BrowseMode.ALL,
    categoryId: String? = null,
    openCategoryMovieList: (String) -> Unit = {},
    onTopBarVisibilityChange: (Boolean) -> Unit,
    openMovieDetailsScreen: (Movie) -> Unit,
    openPlatformDetail: (String) -> Unit = {},
    viewModel: CategoriesScreenViewModel = hiltViewModel(),
) {
    LaunchedEffect(browseMode, categoryId) { viewModel.start(browseMode, categoryId) }
    LaunchedEffect(Unit) { onTopBarVisibilityChange(true) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    var showFilters by remember { mutableStateOf(false) }
    val gridState = rememberLazyGridState()
    // A new genre or new filters start again from the top of the grid.
    LaunchedEffect(state.selectedId, state.filters) { gridState.scrollToTop() }

    BoxWithConstraints(Modifier.fillMaxSize().background(InkAbyss)) {
        if (isMobileDevice() || maxWidth < 620.dp) {
            val cols = (maxWidth / 120.dp).toInt().coerceIn(3, 6)
            BrowseCompact(browseMode, state, cols, gridState, viewModel, { showFilters = true }, openMovieDetailsScreen)
        } else {
            val screenH = maxHeight
            val heroH = screenH * state.layout.backdropWeight
            val gridHasFocus = remember { mutableStateOf(false) }
            Column(Modifier.fillMaxSize()) {
                Box(Modifier.fillMaxWidth().height(heroH)) {
                    categoryHeroImage(state.focused?.backdropUri?.takeIf { it.isNotBlank() } ?: state.focused?.posterUri)
                    Box(
                        Modifier.fillMaxSize().background(
                            Brush.verticalGradient(0f to Color.Transparent, 0.55f to InkAbyss.copy(alpha = 0.6f), 1f to InkAbyss)
                        )
                    )
                    Column(Modifier.align(Alignment.BottomStart).padding(start = 56.dp, end = 56.dp, bottom = 8.dp)) {
                        Text(
                            text = (viewModel.selectedCategoryName() ?: browseMode.title).uppercase(),
                            color = BrandRed,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 2.sp,
                        )
                        Text(
                            text = state.focused?.name ?: browseMode.title,
                            color = TextHi,
                            fontSize = 34.sp,
                            fontWeight = FontWeight.Black,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(text = "${state.total} titoli", color = TextMid, fontSize = 13.sp)
                    }
                }
                Row(
                    Modifier.fillMaxWidth().padding(start = 56.dp, end = 56.dp, top = 8.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    GenreTabs(state, viewModel::selectCategory, openCategoryMovieList, Modifier.weight(1f))
                    FiltersButton(state.filters != BrowseFilters()) { showFilters = true }
                }
                if (state.loading && state.movies.isEmpty()) {
                    Box(Modifier.fillMaxWidth().padding(top = 48.dp), contentAlignment = Alignment.Center) { MugiSpinner(size = 40) }
                } else if (state.categoriesLoaded && state.movies.isEmpty()) {
                    Text(
                        "Nessun titolo con questi filtri.",
                        color = TextMid,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 56.dp, top = 24.dp),
                    )
                }
                BrowseImmersiveGridContent(
                    gridH = (screenH - heroH - 72.dp).coerceAtLeast(120.dp),
                    gridState = gridState,
                    state = state,
                    cols = state.layout.columns,
                    onMovieFocused = viewModel::onFocusMovie,
                    onLoadMore = viewModel::loadNextPage,
                    gridHasFocus = gridHasFocus,
                    onMovieClick = openMovieDetailsScreen,
                )
            }
        }
    }

    if (showFilters) {
        BrowseFiltersDialog(
            filters = state.filters,
            onApply = { viewModel.setFilters(it); showFilters = false },
            onDismiss = { showFilters = false },
        )
    }
}

@Composable
private fun GenreTabs(state: BrowseUiState, onGenreFocused: (String) -> Unit, onGenreOpened: (String) -> Unit, modifier: Modifier) {
    val initialFocus = remember { FocusRequester() }
    val focusIndex = remember { mutableStateOf(0) }
    focusIndex.value = state.categories.indexOfFirst { it.id == state.selectedId }.coerceAtLeast(0)
    val tab = GenreTabItem(state.categories, state.selectedId.orEmpty(), onGenreFocused, onGenreOpened, initialFocus, focusIndex)
    // Once the genres are in, focus starts on the selected tab.
    LaunchedEffect(state.categoriesLoaded && state.categories.isNotEmpty()) {
        if (state.categoriesLoaded && state.categories.isNotEmpty()) {
            delay(100)
            runCatching { initialFocus.requestFocus() }
        }
    }
    LazyRow(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(state.categories.size, key = { state.categories[it].id }) { tab.invoke(this, it) }
    }
}

/** Scheda genere della TV: prende la selezione quando riceve il fuoco; tenuta premuta apre l'elenco del genere. */
@Composable
internal fun GenreTab(category: MovieCategory, selected: Boolean, onFocused: () -> Unit, onOpen: () -> Unit, modifier: Modifier) {
    Surface(
        onClick = onFocused,
        onLongClick = onOpen,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocused() }.tvTouchClick(onFocused),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) BrandRed.copy(alpha = 0.22f) else Color.Transparent,
            contentColor = if (selected) Color.White else TextMid,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Text(
            text = category.name,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
        )
    }
}

@Composable
private fun FiltersButton(active: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (active) BrandRed else Color.White.copy(alpha = 0.10f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text("Filtri", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** Griglia delle card orizzontali; chiede la pagina successiva vicino alla fine. */
@Composable
internal fun BrowseGrid(
    state: BrowseUiState,
    cols: Int,
    onMovieFocused: (Movie) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier,
    gridState: LazyGridState,
    onMovieClick: (Movie) -> Unit,
) {
    rememberContinuationLoader(gridState, cols, onLoadMore)
    LazyVerticalGrid(
        columns = GridCells.Fixed(cols),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(start = 56.dp, end = 56.dp, top = 8.dp, bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        browseGridItems(
            items = state.movies,
            key = { index, movie -> "${index}_${movie.id}" },
            span = { _, _ -> GridItemSpan(1) },
            onMovieClick = onMovieClick,
            onMovieFocused = onMovieFocused,
        )
        if (state.loadingMore && state.movies.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) { MugiSpinner(size = 30) }
            }
        }
    }
}

@Composable
internal fun BrowseLandscapeCard(movie: Movie, onClick: () -> Unit, onFocus: () -> Unit) {
    Column {
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .onFocusChanged { if (it.isFocused) onFocus() }
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(androidx.compose.foundation.BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(8.dp)),
            ),
        ) {
            categoryCardImage(movie.backdropUri.ifBlank { movie.posterUri }.takeIf { it.isNotBlank() })
        }
        Text(
            text = movie.name,
            modifier = Modifier.padding(top = 6.dp),
            color = TextHi,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Layout per telefono: intestazione, chip genere, hero compatto e griglia di locandine. */
@Composable
private fun BrowseCompact(
    browseMode: BrowseMode,
    state: BrowseUiState,
    cols: Int,
    gridState: LazyGridState,
    viewModel: CategoriesScreenViewModel,
    onShowFilters: () -> Unit,
    onMovieClick: (Movie) -> Unit,
) {
    // Read by the collector only: reading the layout info here would recompose after every layout.
    val count = remember(gridState) { derivedStateOf { gridState.layoutInfo.totalItemsCount } }
    val loadMore = rememberUpdatedState<() -> Unit>(viewModel::loadNextPage)
    LaunchedEffect(gridState, cols) {
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect(CompactLoadMoreCollector(cols, count, loadMore))
    }
    val chip = GenreChipItem(state.categories, state.selectedId.orEmpty(), viewModel::selectCategory)
    val poster = ItemsIndexedItem(state.movies, onMovieClick)
    LazyVerticalGrid(
        columns = GridCells.Fixed(cols),
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        state = gridState,
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item(key = "browse_title", span = { GridItemSpan(maxLineSpan) }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(browseMode.title, color = TextHi, fontSize = 26.sp, fontWeight = FontWeight.Black, modifier = Modifier.weight(1f))
                FiltersButton(state.filters != BrowseFilters(), onShowFilters)
            }
        }
        item(key = "browse_genres", span = { GridItemSpan(maxLineSpan) }) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                itemsIndexed(state.categories, key = { _, c -> c.id }) { index, _ -> chip.invoke(this, index) }
            }
        }
        item(key = "browse_hero", span = { GridItemSpan(maxLineSpan) }) { BrowseImmersiveCompactHeroContent(state) }
        items(state.movies.size, key = { "${it}_${state.movies[it].id}" }) { poster(this, it) }
        if (state.loadingMore || (state.loading && state.movies.isEmpty())) {
            item(key = "browse_loading", span = { GridItemSpan(maxLineSpan) }) {
                Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) { MugiSpinner(size = 30) }
            }
        }
    }
}

/** Hero compatto: immagine del titolo a fuoco, nome del genere e numero di titoli. */
@Composable
internal fun CompactHero(name: String?, total: Int, focused: Movie?, modifier: Modifier) {
    Box(modifier.fillMaxWidth().height(170.dp).background(InkSurface, RoundedCornerShape(12.dp))) {
        categoryHeroImage(focused?.backdropUri?.takeIf { it.isNotBlank() } ?: focused?.posterUri?.takeIf { it.isNotBlank() })
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, InkAbyss))))
        Column(Modifier.align(Alignment.BottomStart).padding(12.dp)) {
            if (name != null) Text(name.uppercase(), color = BrandRed, fontSize = 11.sp, fontWeight = FontWeight.Black, letterSpacing = 1.5.sp)
            if (focused != null) Text(focused.name, color = TextHi, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("$total titoli", color = TextMid, fontSize = 12.sp)
        }
    }
}

@Composable
internal fun CompactPosterCard(movie: Movie, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
    ) {
        categoryCardImage(movie.posterUri.ifBlank { movie.backdropUri }.takeIf { it.isNotBlank() })
    }
}

/** Un gruppo del dialogo filtri: etichetta e una riga di opzioni, la scelta con la spunta. */
@Composable
internal fun <T> FilterGroup(
    label: String,
    options: List<FilterOption<T>>,
    selectedKey: T,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    firstItemFocusRequester: FocusRequester? = null,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(label, color = TextMid, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(options) { index, option ->
                val selected = option.value == selectedKey
                val onClick = { onSelect(option.value) }
                Surface(
                    onClick = onClick,
                    modifier = Modifier
                        .then(if (index == 0 && firstItemFocusRequester != null) Modifier.focusRequester(firstItemFocusRequester) else Modifier)
                        .tvTouchClick(onClick),
                    shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = if (selected) Color.White.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.06f),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                ) {
                    Row(
                        Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        if (selected) selectedCheckIcon()
                        Text(option.label, fontSize = 13.sp, fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium)
                    }
                }
            }
        }
    }
}

/**
 * Dialogo filtri (ordinamento, anno, voto). Le scelte restano locali finché non si preme
 * "Applica"; i tocchi sono ignorati finché il dialogo non è armato, così il tasto OK che lo ha
 * aperto non seleziona già un'opzione.
 */
@Composable
fun BrowseFiltersDialog(
    filters: BrowseFilters,
    onApply: (BrowseFilters) -> Unit,
    onDismiss: () -> Unit,
) {
    val fState = remember { mutableStateOf(filters) }
    val armedState = remember { mutableStateOf(false) }
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        delay(150)
        runCatching { firstFocus.requestFocus() }
        delay(250)
        armedState.value = true
    }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .background(InkSurface, RoundedCornerShape(16.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Text("Filtri", color = TextHi, fontSize = 22.sp, fontWeight = FontWeight.Black)
            BrowseFiltersSortGroup(Modifier, firstFocus, fState, armedState)
            BrowseFiltersYearGroup(Modifier, YEAR_OPTIONS, fState, armedState)
            BrowseFiltersRatingGroup(Modifier, fState, armedState)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                DialogButton("Reimposta", primary = false) { if (armedState.value) fState.value = BrowseFilters() }
                DialogButton("Applica", primary = true) { if (armedState.value) onApply(fState.value) }
            }
        }
    }
}

@Composable
private fun DialogButton(label: String, primary: Boolean, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (primary) BrandRed else Color.White.copy(alpha = 0.10f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(label, modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp), fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
