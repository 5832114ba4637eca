/*
 * Renders the films an actor appears in, picking a TV layout or a compact touch grid from the
 * device type and the available width. Both layouts read the same ViewModel state. While loading
 * or on error they show one status item. Once done, each list is de-duplicated by id, catalog
 * films come first, and requestable films follow under their own header with a RICHIEDI badge and
 * no audio chip. The TV path builds fixed six-wide rows inside a LazyColumn, while the compact
 * path uses a LazyVerticalGrid whose header and status items span every column. Clicks on either
 * kind of film go to the same onMovieClick callback.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.inferAudioLabel
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * The argument key is shared by the navigation route and by ActorMoviesViewModel, which reads the
 * actor name from SavedStateHandle under it.
 */
object ActorMoviesScreen {
    const val ActorNameBundleKey = "actorName"
}

/**
 * Palette for this screen; the red accent is internal so other files in the module can reuse it,
 * while the others stay private here.
 */
internal val NetflixRed = Color(0xFFE50914)
private val InkAbyss = Color(0xFF0A0809)
private val InkSurface = Color(0xFF15131A)
private val TextHi = Color(0xFFF3EFEA)
private val AudioGreen = Color(0xFF4ADB7F)

/**
 * Film in cui appare l'attore. Layout:
 *  - film del catalogo: poster cliccabili
 *  - film NON nel catalogo (richiedibili): poster con un badge "RICHIEDI" in
 *    posizione standard.
 */
@Composable
fun ActorMoviesScreen(
    onMovieClick: (Movie) -> Unit,
    onBackPressed: () -> Unit,
    viewModel: ActorMoviesViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so while the screen is stopped it stops collecting and the
    // ViewModel's WhileSubscribed timeout can start counting.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // System back is intercepted here and always routed to the caller's onBackPressed.
    BackHandler { onBackPressed() }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The TV layout needs both a non-mobile device and at least 620dp of width; a non-mobile
        // window narrower than that falls back to the compact grid.
        if (!isMobileDevice() && maxWidth >= 620.dp) {
            ActorMoviesTv(uiState, viewModel.actorName, onMovieClick)
        } else {
            // The column count is the width divided by 118dp, truncated and clamped to 3..6: 400dp
            // gives 3.38, so 3; 300dp gives 2, raised to 3; 900dp gives 7, capped at 6.
            val columns = (maxWidth / 118.dp).toInt().coerceIn(3, 6)
            ActorMoviesCompact(uiState, viewModel.actorName, columns, onMovieClick)
        }
    }
}

/**
 * Builds the TV list: a header item first, then one status item or the film rows, all with 48dp
 * side padding passed down to every row.
 */
@Composable
private fun ActorMoviesTv(
    uiState: ActorMoviesUiState,
    actorName: String,
    onMovieClick: (Movie) -> Unit,
) {
    val horizontalPadding = 48.dp
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 36.dp, bottom = 40.dp),
    ) {
        item { ActorMoviesTvHeader(padH = horizontalPadding, actorName = actorName) }

        // Only the Done branch adds more than one item after the header; Loading and Error add a
        // single unkeyed item each.
        when (val state = uiState) {
            is ActorMoviesUiState.Loading -> item { ActorMoviesScreenComposables.lambda1(this) }
            is ActorMoviesUiState.Error -> item { ActorMoviesScreenComposables.lambda2(this) }
            is ActorMoviesUiState.Done -> {
                // dedup per id
                val movies = state.movies.distinctBy { it.id }
                // De-duplication happens within each list only, so a film present in both catalog
                // and requestable lists is still shown once in each section.
                val requestable = state.requestable.distinctBy { it.id }
                // With both lists empty, only the empty message is shown and no section header
                // appears.
                if (movies.isEmpty() && requestable.isEmpty()) {
                    item { ActorMoviesTvEmptyMessage(actorName) }
                } else {
                    // Catalogo in testa; se vuoto ma ci sono richiedibili, avviso in cima.
                    if (movies.isEmpty()) {
                        // When the catalog is empty but requestable films exist, this notice goes
                        // above them; the following actorRowsTv call then emits no items for the
                        // empty list.
                        item(key = "actor-none") { ActorMoviesTvEmptyTitle(horizontalPadding) }
                    }
                    // Catalog rows and requestable rows use different key prefixes, so their row
                    // keys never clash inside the same LazyColumn.
                    actorRowsTv(
                        movies = movies,
                        keyPrefix = "actor-row",
                        horizontalPadding = horizontalPadding,
                        onMovieClick = onMovieClick,
                        requestable = false,
                    )
                    // The requestable header and rows are added only when there is at least one
                    // requestable film.
                    if (requestable.isNotEmpty()) {
                        item(key = "actor-req-header") {
                            ActorMoviesTvNotOnEltarex(padH = horizontalPadding)
                        }
                        actorRowsTv(
                            movies = requestable,
                            keyPrefix = "actor-req-row",
                            horizontalPadding = horizontalPadding,
                            onMovieClick = onMovieClick,
                            requestable = true,
                        )
                    }
                }
            }
        }
    }
}

/** Righe da 6 della stessa griglia (riusa MovieCard). [requestable] => marchio RICHIEDI. */
private fun androidx.compose.foundation.lazy.LazyListScope.actorRowsTv(
    movies: List<Movie>,
    keyPrefix: String,
    horizontalPadding: Dp,
    onMovieClick: (Movie) -> Unit,
    requestable: Boolean,
) {
    // Each chunk of up to six films becomes one keyed list item: 14 films give rows of 6, 6 and 2,
    // keyed prefix-0, prefix-1 and prefix-2.
    movies.chunked(6).forEachIndexed { rowIndex, rowMovies ->
        item(key = "$keyPrefix-$rowIndex") {
            // The first row gets 12dp of top padding and later rows 18dp, so the gap under the
            // header is smaller than the gap between rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = horizontalPadding,
                        end = horizontalPadding,
                        top = if (rowIndex == 0) 12.dp else 18.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each card takes an equal weight share of the row. Catalog films use the movie's
                // own audio label, falling back to inferAudioLabel on the title when that is null;
                // requestable films get no label.
                rowMovies.forEach { movie ->
                    MovieCard(
                        onClick = { onMovieClick(movie) },
                        modifier = Modifier.weight(1f),
                        image = { with(ActorMovieCard(movie, requestable)) { invoke() } },
                        // I richiedibili non sono in catalogo: niente chip audio.
                        audioLabel = if (requestable) null
                            else (movie.audioLabel ?: inferAudioLabel(movie.name)),
                        movie = movie,
                        // Overlay con marchio RICHIEDI per i richiedibili.
                        footer = { ActorMovieNameText(movie)() },
                    )
                }
                // Riempie le colonne mancanti dell'ultima riga → stessa larghezza dei poster
                // (una riga incompleta non si stira a tutta la larghezza).
                repeat(6 - rowMovies.size) { Box(Modifier.weight(1f)) }
            }
        }
    }
}

/** Badge "RICHIEDI" in posizione standard (top-start), come l'AUDIO. */
@Composable
internal fun RequestBadge(modifier: Modifier = Modifier) {
    // The outer padding keeps the badge 6dp from the corner, the red rounded background is drawn
    // inside it, and the inner padding sits between that background and the text.
    Text(
        text = "RICHIEDI",
        modifier = modifier
            .padding(6.dp)
            .background(NetflixRed, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp,
    )
}

/**
 * Builds the compact grid; the header, loading, error, empty and requestable-header items span the
 * full line so that only posters occupy single cells.
 */
@Composable
private fun ActorMoviesCompact(
    uiState: ActorMoviesUiState,
    actorName: String,
    columns: Int,
    onMovieClick: (Movie) -> Unit,
) {
    // The dark background and the status bar inset are applied to the grid itself, so scrolled
    // content stays below the status bar.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier
            .fillMaxSize()
            .background(InkAbyss)
            .statusBarsPadding(),
        contentPadding = PaddingValues(start = 14.dp, end = 14.dp, top = 16.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // maxLineSpan makes the header take every column whatever count the caller computed.
        item(key = "actor_header", span = { GridItemSpan(maxLineSpan) }) {
            ActorMoviesCompactActorHeader(actorName = actorName)(this)
        }
        // Loading and Error each add one full-width keyed item after the header.
        when (val state = uiState) {
            is ActorMoviesUiState.Loading -> item(key = "actor_loading", span = { GridItemSpan(maxLineSpan) }) {
                ActorMoviesScreenComposables.lambda3(this)
            }
            is ActorMoviesUiState.Error -> item(key = "actor_error", span = { GridItemSpan(maxLineSpan) }) {
                ActorMoviesScreenComposables.lambda4(this)
            }
            is ActorMoviesUiState.Done -> {
                // dedup per id (vedi versione TV)
                val movies = state.movies.distinctBy { it.id }
                // The grid keys catalog items by id, so duplicate ids would reuse a key, which
                // lazy grids reject at runtime; de-duplicating first avoids that.
                val requestable = state.requestable.distinctBy { it.id }
                // With both lists empty, only the full-width empty message is shown.
                if (movies.isEmpty() && requestable.isEmpty()) {
                    item(key = "actor_empty", span = { GridItemSpan(maxLineSpan) }) {
                        ActorMoviesCompactEmptyMessage(actorName)(this)
                    }
                } else {
                    // Catalogo in testa, poi i richiedibili.
                    items(items = movies, key = { it.id }) { movie ->
                        ActorCompactPosterCard(movie = movie, onClick = { onMovieClick(movie) })
                    }
                    if (requestable.isNotEmpty()) {
                        // The requestable section header receives the catalog list, so it can
                        // react to whether any catalog films were shown above it.
                        item(key = "actor_req_header", span = { GridItemSpan(maxLineSpan) }) {
                            ActorMoviesCompactEmptyHeader(movies)(this)
                        }
                        // Requestable keys carry a req_ prefix, so a film whose id also appears in
                        // the catalog list does not collide with the catalog item's key.
                        items(items = requestable, key = { "req_${it.id}" }) { movie ->
                            ActorCompactPosterCard(
                                movie = movie,
                                onClick = { onMovieClick(movie) },
                                requestable = true,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Card poster 2:3 compatta: surface immagine + titolo FUORI (Text dedicato).
 * [requestable] => nessun chip audio (film non in catalogo), solo marchio RICHIEDI.
 */
@Composable
internal fun ActorCompactPosterCard(
    movie: Movie,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    requestable: Boolean = false,
) {
    // The audio label follows the same rule as the TV rows: none for requestable films, otherwise
    // the movie's own label or the one inferred from its title.
    val audioLabel = if (requestable) null
        else (movie.audioLabel ?: inferAudioLabel(movie.name))
    Column(modifier = modifier.fillMaxWidth()) {
        // Focus does not enlarge the card (focused scale 1), so focus shows only as the 2dp red
        // border; a press shrinks it to 97%. The click is wired both as the Surface onClick and
        // through tvTouchClick with the same callback.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .tvTouchClick(onClick = onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = InkSurface,
                focusedContainerColor = InkSurface,
            ),
            scale = ClickableSurfaceDefaults.scale(
                focusedScale = 1f,
                pressedScale = 0.97f,
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, NetflixRed),
                    shape = RoundedCornerShape(10.dp),
                ),
            ),
        ) {
            // Children stack in draw order: the image or fallback title first, then the top-start
            // chip or badge on top of it.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The poster is preferred; a blank poster falls back to the backdrop, and if both
                // are blank no image is loaded.
                val image = movie.posterUri.ifBlank { movie.backdropUri }
                // With no usable image, the title is drawn centered inside the 2:3 box, at most
                // three lines, so the card still keeps its size.
                if (image.isNotBlank()) {
                    AsyncImage(
                        model = image,
                        contentDescription = movie.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Senza immagine: titolo centrato al posto del poster.
                        Text(
                            text = movie.name,
                            modifier = Modifier.padding(8.dp),
                            color = TextHi.copy(alpha = 0.7f),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Chip audio (se presente)
                if (!audioLabel.isNullOrBlank()) {
                    // The audio chip and the RICHIEDI badge both sit at top-start, but they never
                    // appear together here because requestable cards always have a null audio
                    // label.
                    Text(
                        text = audioLabel,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                            .background(InkAbyss.copy(alpha = 0.82f), RoundedCornerShape(4.dp))
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        color = AudioGreen,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 0.5.sp,
                    )
                }
                // Badge "RICHIEDI" (posizione standard top-start) per i non-in-catalogo.
                if (requestable) {
                    // Only requestable cards get the badge, in the same corner the audio chip
                    // would use.
                    RequestBadge(modifier = Modifier.align(Alignment.TopStart))
                }
            }
        }
        // Titolo sotto il poster: padding laterale, larghezza piena della cella,
        // al massimo due righe.
        Text(
            text = movie.name,
            color = TextHi.copy(alpha = 0.9f),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 15.sp,
            modifier = Modifier
                .padding(start = 2.dp, top = 6.dp, end = 2.dp)
                .fillMaxWidth(),
        )
    }
}

/**
 * Centered status block with a large icon text, a bold title and a dimmed message, padded 48dp
 * horizontally and 64dp vertically.
 */
@Composable
internal fun ActorMessage(icon: String, title: String, message: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp, vertical = 64.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = icon, fontSize = 44.sp)
        // The spacer is empty, so its top padding serves only as a 14dp vertical gap between icon
        // and title.
        Spacer(Modifier.padding(top = 14.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.padding(top = 6.dp))
        Text(
            text = message,
            style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(alpha = 0.55f)),
            textAlign = TextAlign.Center,
        )
    }
}
