/*
 * Draws a horizontal "continue watching" row of 16:9 cards for movies and series, with an optional
 * "Vedi tutto" card appended at the end. ContinueWatchingRow removes duplicate ids, picks the
 * heading, and builds a LazyRow of ContinueWatchingCard items; each card shows the backdrop, a
 * logo or title, and a progress bar. On TV, when a rowKey is given and a LastClickedTracker can be
 * obtained from the Hilt entry point, a LaunchedEffect scrolls to and focuses the last clicked
 * card once, then marks the restore as consumed. Three FocusRequesters shared between the LazyRow
 * and its items decide which card takes focus first and which one receives restored focus.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker
import com.eltarex.stream.presentation.utils.rememberChildPadding
import com.eltarex.stream.presentation.utils.tvRowKeepFocusInsideOnRight

import dagger.hilt.android.EntryPointAccessors

/**
 * Accent colour shared by both card kinds for the focused border, the glow and the progress fill,
 * and by the row heading icon.
 */
private val CwBrandRed = Color(0xFFE50914)

/**
 * Card width in dp on TV; with the 16:9 aspect ratio the card height follows from it, about 180
 * dp.
 */
private const val CW_CARD_WIDTH_TV_DP = 320

/**
 * Card width in dp on mobile; with the 16:9 ratio this gives a height of about 145 dp.
 */
private const val CW_CARD_WIDTH_MOBILE_DP = 258

// ─────────────────────────────────────────────────────────────────────────────
//  Card "Vedi tutto" in fondo alla riga.
//
//  Renderizzata come una normale card della riga (stessa larghezza/aspect ratio
//  delle ContinueWatchingCard) ma con sfondo dedicato + CTA centrato.
// ─────────────────────────────────────────────────────────────────────────────

@Composable
internal fun ContinueWatchingSeeAllCard(
    isTv: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card uses the same width and ratio as ContinueWatchingCard, so adding it at the end does
    // not change the row height.
    val cardWidth = if (isTv) CW_CARD_WIDTH_TV_DP.dp else CW_CARD_WIDTH_MOBILE_DP.dp
    // Local focus flag, updated by onFocusChanged, that drives the circle colour and the label
    // alpha; the Surface already switches its own container colour on focus without it.
    var isFocused by remember { mutableStateOf(false) }

    // The card is clickable through the Surface onClick (remote/D-pad) and also through
    // tvTouchClick with the same callback.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(cardWidth)
            .aspectRatio(16f / 9f)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = androidx.compose.ui.graphics.Color(0xFF15131A),
            focusedContainerColor = androidx.compose.ui.graphics.Color(0xFF1D1B24)
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = if (isTv) 1.06f else 1.0f,
            pressedScale = 0.97f
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.08f)),
                shape = RoundedCornerShape(12.dp)
            ),
            focusedBorder = Border(
                border = if (isTv) {
                    // On TV the focused border is a thicker gradient stroke, together with a 1.06
                    // focus scale; on mobile the focus scale stays at 1.0.
                    BorderStroke(
                        width = 3.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                CwBrandRed,
                                androidx.compose.ui.graphics.Color.White,
                                CwBrandRed.copy(alpha = 0.85f)
                            )
                        )
                    )
                } else {
                    // A plain 2 dp solid accent stroke marks focus on mobile.
                    BorderStroke(2.dp, CwBrandRed)
                },
                shape = RoundedCornerShape(12.dp)
            )
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = CwBrandRed,
                elevation = if (isTv) 14.dp else 16.dp
            )
        )
    ) {
        // Centres the arrow circle and the label both vertically and horizontally inside the 16:9
        // area.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The circle fills with the accent colour only while focused; otherwise it is a faint
            // 10% white disc.
            Box(
                modifier = Modifier
                    .size(if (isTv) 56.dp else 46.dp)
                    .background(
                        color = if (isFocused) CwBrandRed else androidx.compose.ui.graphics.Color.White.copy(
                            alpha = 0.10f
                        ),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(if (isTv) 22.dp else 18.dp),
                    tint = androidx.compose.ui.graphics.Color.White
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The label is fully white when focused and dimmed to 80% alpha otherwise.
            Text(
                text = "Vedi tutto",
                color = if (isFocused) {
                    androidx.compose.ui.graphics.Color.White
                } else {
                    androidx.compose.ui.graphics.Color.White.copy(alpha = 0.8f)
                },
                fontSize = if (isTv) 15.sp else 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
//  ContinueWatchingRow — riga orizzontale
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun ContinueWatchingRow(
    movieList: List<Movie>,
    onMovieSelected: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    /**
     * Chiave stabile per il tracker di focus. Quando valorizzata (solo in
     * modalità TV), abilita il restore del focus + animateScrollToItem.
     */
    rowKey: String? = null,
    /**
     * Callback opzionale per "Vedi tutto". Quando non-null, viene appesa in
     * fondo alla LazyRow una card "Vedi tutto".
     */
    onSeeAll: (() -> Unit)? = null
) {
    // An empty list draws nothing at all, not even the heading.
    if (movieList.isEmpty()) return

    val padding = rememberChildPadding()

    // A null or blank title falls back to "Continua a guardare"; for example a title of "  " gives
    // the default heading.
    val heading = title?.takeIf { it.isNotBlank() }
        ?: "Continua a guardare"

    val isTv = !isMobileDevice()
    // On mobile the key is forced to null, which turns off the tracker lookup and the restore
    // effect below.
    val effectiveKey = if (isTv) rowKey else null

    // firstChildRequester is attached to the LazyRow and, when nothing was last clicked, to the
    // first card; fallbackRequester is what focusRestorer falls back to and is always on the card
    // at index 0.
    val (firstChildRequester, fallbackRequester) = remember { FocusRequester.createRefs() }
    // Any failure to get the tracker from the application entry point is swallowed into null,
    // which only disables focus restore for this row.
    val tracker: LastClickedTracker? = effectiveKey?.let { _ ->
        runCatching {
            val ctx = LocalContext.current
            EntryPointAccessors
                .fromApplication(ctx.applicationContext, MoviesRowTrackerEntryPoint::class.java)
                .lastClickedTracker()
        }.getOrNull()
    }
    // The id of the last clicked movie for this row key, or null when restore is off.
    val lastClickedId = if (tracker != null && effectiveKey != null) tracker.get(effectiveKey) else null
    // Attached only to the card whose id equals lastClickedId, so the effect can focus that exact
    // card.
    val lastClickedFirstItemRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()

    // Restarts when the remembered id or the list changes, so a restore that was still pending is
    // tried again against the new data.
    LaunchedEffect(lastClickedId, movieList) {
        val key = effectiveKey ?: return@LaunchedEffect
        val target = lastClickedId ?: return@LaunchedEffect
        // Runs only while the tracker still reports a pending restore for this key, so the scroll
        // and focus happen once and not on every recomposition.
        if (tracker == null || !tracker.isRestorePending(key)) return@LaunchedEffect

        // The index is searched in the list deduplicated by id, the same list the row displays.
        val index = movieList.distinctBy { it.id }.indexOfFirst { it.id == target }
        // A missing id (index -1) skips the scroll and focus but still reaches consumeRestore, so
        // a stale id does not keep the restore pending.
        if (index >= 0) {
            // Short pause before scrolling, then another before requesting focus, so the target
            // card has time to be composed; runCatching keeps a failed scroll or focus request
            // from skipping consumeRestore.
            kotlinx.coroutines.delay(80)
            runCatching { listState.animateScrollToItem(index) }
            kotlinx.coroutines.delay(120)
            runCatching { lastClickedFirstItemRequester.requestFocus() }
        }
        // Marks the restore as done for this key whether or not the card was found.
        tracker.consumeRestore(key)
    }

    // focusGroup treats the whole row as one focus group; tvRowKeepFocusInsideOnRight is applied
    // at the column level so that it covers the heading and the list.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .focusGroup()
            .tvRowKeepFocusInsideOnRight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = padding.start, top = 20.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.PlayCircleOutline,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = CwBrandRed
            )
            Text(
                text = heading,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        // Requesting firstChildRequester targets the LazyRow; focusRestorer sends focus that comes
        // back into the row to the previously focused child, or to the index-0 card when none can
        // be restored.
        LazyRow(
            state = listState,
            modifier = Modifier
                .focusRequester(firstChildRequester)
                .focusRestorer(fallbackRequester),
            contentPadding = PaddingValues(start = padding.start, end = padding.end),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Dedup difensivo per id, preservando l'ordine.
            val distinctMovies = run {
                // Keeps the first occurrence of each id in the original order, so ids [a, b, a, c]
                // become [a, b, c]. This matches distinctBy in the effect, so its index points at
                // the same card, and it keeps the LazyRow keys unique.
                val seen = HashSet<String>(movieList.size)
                buildList(movieList.size) {
                    for (movie in movieList) {
                        if (seen.add(movie.id)) add(movie)
                    }
                }
            }
            // Keying items by movie id keeps each card's state and focus tied to its movie when
            // the list is reordered.
            itemsIndexed(
                items = distinctMovies,
                key = { _, movie -> movie.id }
            ) { index, movie ->
                val cardMod = when {
                    // The last clicked card gets the restore requester. The first card gets
                    // firstChildRequester only when nothing was last clicked, and index 0 always
                    // gets fallbackRequester in addition to any other requester.
                    lastClickedId != null && movie.id == lastClickedId -> {
                        Modifier.focusRequester(lastClickedFirstItemRequester)
                    }
                    lastClickedId == null && index == 0 -> Modifier.focusRequester(firstChildRequester)
                    else -> Modifier
                }.then(if (index == 0) Modifier.focusRequester(fallbackRequester) else Modifier)
                ContinueWatchingCard(
                    movie = movie,
                    onClick = { onMovieSelected(movie) },
                    isTv = isTv,
                    modifier = cardMod
                )
            }
            // Card "Vedi tutto": appesa in fondo quando il caller ha passato
            // un callback di navigazione.
            if (onSeeAll != null) {
                // A fixed key and its own contentType keep this card apart from the movie items.
                // It is added only when onSeeAll is non-null.
                item(key = "__cw_see_all__", contentType = "cw_see_all") {
                    ContinueWatchingSeeAllCard(
                        isTv = isTv,
                        onClick = onSeeAll
                    )
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
//  ContinueWatchingCard — card 16:9 con backdrop, logo/titolo e progresso
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun ContinueWatchingCard(
    movie: Movie,
    onClick: () -> Unit,
    isTv: Boolean,
    modifier: Modifier = Modifier
) {
    // Card width comes from the same TV/mobile constants as the "Vedi tutto" card.
    val cardWidth = if (isTv) CW_CARD_WIDTH_TV_DP.dp else CW_CARD_WIDTH_MOBILE_DP.dp
    // The cleaned title is recomputed only when the name or the series flag changes; it is used
    // for image descriptions, the play icon label and the text fallback.
    val cleanName = remember(movie.name, movie.isSeries) {
        sanitizeContentTitle(movie.name, movie.isSeries)
    }

    // Sizes of the overlay, the text and the progress bar are picked once from isTv, giving larger
    // values on TV.
    val playOverlaySize = if (isTv) 58.dp else 46.dp
    val playIconSize = if (isTv) 32.dp else 26.dp
    val titleFontSize = if (isTv) 17.sp else 14.sp
    val titleLineHeight = if (isTv) 20.sp else 16.sp
    val progressBarHeight = if (isTv) 5.dp else 3.5.dp
    val logoMaxHeight = if (isTv) 38.dp else 30.dp

    // The focused and unfocused container colours are the same here, so focus is shown only by the
    // border, the scale and the glow, unlike the "Vedi tutto" card.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(cardWidth)
            .aspectRatio(16f / 9f)
            .tvTouchClick(onClick = onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = androidx.compose.ui.graphics.Color(0xFF15131A),
            focusedContainerColor = androidx.compose.ui.graphics.Color(0xFF15131A)
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = if (isTv) 1.06f else 1.0f,
            pressedScale = 0.97f
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.06f)),
                shape = RoundedCornerShape(12.dp)
            ),
            focusedBorder = Border(
                border = if (isTv) {
                    BorderStroke(
                        width = 3.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                CwBrandRed,
                                androidx.compose.ui.graphics.Color.White,
                                CwBrandRed.copy(alpha = 0.85f)
                            )
                        )
                    )
                } else {
                    BorderStroke(2.dp, CwBrandRed)
                },
                shape = RoundedCornerShape(12.dp)
            )
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = CwBrandRed,
                elevation = if (isTv) 14.dp else 16.dp
            )
        )
    ) {
        // Children are stacked in order: image, dark gradient, centred play button, bottom logo or
        // title, then the progress bar drawn last, on top.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The backdrop is used, falling back to the poster when the backdrop is blank; when
            // both are blank a plain dark box is drawn instead.
            val bg = movie.backdropUri.ifBlank { movie.posterUri }
            if (bg.isNotBlank()) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(bg)
                        .crossfade(150)
                        .build(),
                    contentDescription = cleanName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color(0xFF15131A)))
            }

            // The gradient is transparent at the top and darkens to 88% black at the bottom,
            // behind the logo, the title and the progress bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f to androidx.compose.ui.graphics.Color.Transparent,
                            0.55f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.35f),
                            1f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.88f)
                        )
                    )
            )

            // A semi-transparent circle with a play icon is drawn in the centre; its description
            // reads "Riprendi" followed by the cleaned title.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(playOverlaySize)
                    .background(
                        color = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.42f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "Riprendi $cleanName",
                    modifier = Modifier.size(playIconSize),
                    tint = androidx.compose.ui.graphics.Color.White
                )
            }

            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, bottom = 10.dp)
            ) {
                // A non-blank logo URL wins. Otherwise the cleaned title is shown as text, up to
                // two lines with an ellipsis. When both are blank the area stays empty.
                when {
                    movie.tmdbLogoUrl.isNotBlank() -> {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(movie.tmdbLogoUrl)
                                .crossfade(150)
                                .build(),
                            contentDescription = cleanName,
                            contentScale = ContentScale.Fit,
                            alignment = Alignment.BottomStart,
                            modifier = Modifier
                                .height(logoMaxHeight)
                                .fillMaxWidth(0.66f)
                        )
                    }
                    // The text fallback has a soft black shadow so it stays readable over bright
                    // images.
                    cleanName.isNotBlank() -> {
                        Text(
                            text = cleanName,
                            style = TextStyle(
                                color = androidx.compose.ui.graphics.Color.White,
                                fontSize = titleFontSize,
                                fontWeight = FontWeight.Bold,
                                shadow = Shadow(
                                    color = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.9f),
                                    offset = androidx.compose.ui.geometry.Offset(0f, 1f),
                                    blurRadius = 6f
                                ),
                                lineHeight = titleLineHeight
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }

            // Progress is clamped to 0..1, so 1.4 draws a full bar and -0.3 becomes 0.
            val safeProgress = movie.watchProgress.coerceIn(0f, 1f)
            // Values of 2% or less show no bar at all; 0.01 is hidden, while 0.5 fills half the
            // width.
            if (safeProgress > 0.02f) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(progressBarHeight)
                        .clip(RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp))
                        .background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.22f))
                ) {
                    // The accent fill takes the progress fraction of the track width; the track's
                    // rounded clip keeps its corners in line with the bottom of the card.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(fraction = safeProgress)
                            .height(progressBarHeight)
                            .background(CwBrandRed)
                    )
                }
            }
        }
    }
}
