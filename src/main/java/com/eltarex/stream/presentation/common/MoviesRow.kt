/*
 * Renders horizontal rows of movie cards for a TV interface, using Compose LazyRow and TV Material
 * surfaces. Each of the three row composables (MoviesRow, ImmersiveListMoviesRow, BrowsePosterRow)
 * drops movies whose numeric id is in LocalHiddenIds, removes duplicates by id, and passes each
 * movie to MoviesRowItem. MoviesRowItem wraps MovieCard around a poster and an optional title
 * footer, and reads the watched set and mark callback from composition locals so that a long press
 * toggles the watched state. Only MoviesRow restores focus to the last clicked card through a
 * LastClickedTracker obtained from a Hilt entry point, and only it can append a SeeAllCard and
 * show audio badges produced by inferAudioLabel.
 */
package com.eltarex.stream.presentation.common

import android.widget.Toast
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker
import com.eltarex.stream.presentation.utils.rememberChildPadding
import com.eltarex.stream.presentation.utils.tvRowKeepFocusInsideOnRight
import dagger.hilt.android.EntryPointAccessors

/**
 * Row with optional title and optional id-keyed focus memory.
 *
 * @param focusTrackerKey If set, the last clicked item's ID is read from
 *   [LastClickedTracker] under this key, and the row scrolls to that item and
 *   requests its [FocusRequester].
 */
@Composable
fun MoviesRow(
    movieList: List<Movie>,
    modifier: Modifier = Modifier,
    direction: ItemDirection = ItemDirection.Vertical,
    startPadding: Dp = rememberChildPadding().start,
    endPadding: Dp = rememberChildPadding().end,
    title: String? = null,
    icon: ImageVector? = null,
    iconColor: Color = Color(0xFFE50914),
    style: TextStyle = MaterialTheme.typography.titleMedium.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    showItemTitle: Boolean = false,
    showIndexOverImage: Boolean = false,
    showAudioBadge: Boolean = false,
    audioLabelOverride: String? = null,
    onUpFromCard: (() -> Unit)? = null, // Up on a card → exit the row to the section above
    focusTrackerKey: String? = null,
    onSeeAll: (() -> Unit)? = null, // when set, renders a trailing "Vedi tutto" card
    onMovieSelected: (Movie) -> Unit = {},
) {
    // Two requesters: the first goes on the LazyRow and the second on the card at index 0.
    // focusRestorer then falls back to the first card when focus enters the row and no child has
    // been saved.
    val (lazyRow, firstItem) = remember { FocusRequester.createRefs() }
    // The tracker is resolved only when a key is given. runCatching turns any failure of the
    // entry-point lookup into null, which turns off focus memory instead of crashing the row.
    val tracker: LastClickedTracker? = if (focusTrackerKey != null) {
        runCatching {
            EntryPointAccessors.fromApplication(
                LocalContext.current.applicationContext,
                MoviesRowTrackerEntryPoint::class.java,
            ).lastClickedTracker()
        }.getOrNull()
    } else {
        null
    }

    // Re-read on each composition so a later pass can still restore focus.
    val lastClickedId: String? =
        if (tracker == null) null else focusTrackerKey?.let { tracker.get(it) }
    // This requester is attached only to the card whose id equals lastClickedId. The
    // LaunchedEffect below scrolls to that card and then requests focus through this requester.
    val lastClickedFocusRequester = remember { FocusRequester() }

    // focusGroup makes the title and the list one focus unit. The tvRowKeepFocusInsideOnRight
    // extension is applied to the same wrapper.
    Column(
        modifier = modifier.focusGroup().tvRowKeepFocusInsideOnRight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row exists only when a title is given. The icon inside it is optional as
        // well.
        if (title != null) {
            Row(
                modifier = Modifier
                    .graphicsLayer {
                        // ModulateAlpha applies the 0.95 alpha to each draw call without an
                        // offscreen layer, which suits this simple icon and text header.
                        alpha = 0.95f
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                    }
                    .padding(
                        start = startPadding,
                        top = 20.dp,
                        end = 0.dp,
                        bottom = 12.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (icon != null) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconColor,
                    )
                }
                Text(text = title, style = style)
            }
        }

        // contentKey reduces each list to isEmpty(), so the transition runs only when the row
        // switches between empty and non-empty. A new non-empty list replaces the old one in place
        // with no animation.
        AnimatedContent(
            targetState = movieList,
            contentKey = { it.isEmpty() },
            label = "",
        ) { movieState ->
            val lazyState = rememberLazyListState()
            // Hidden items are filtered at the row level so cards keep the visible order.
            val hiddenIds = LocalHiddenIds.current
            // Ids that do not parse as Long are never hidden. For example, with hiddenIds = {42},
            // the id "42" is dropped, while "abc" and "43" are kept.
            val visibleMovies =
                if (hiddenIds.isEmpty()) movieState
                else movieState.filter { it.id.toLongOrNull()?.let(hiddenIds::contains) != true }
            // The effect reruns when lastClickedId or the list changes. It scrolls first so that
            // the target card is composed and its requester is attached. requestFocus is wrapped
            // in runCatching because it throws if the requester is not attached to any node.
            LaunchedEffect(lastClickedId, movieState) {
                if (focusTrackerKey == null || lastClickedId == null) return@LaunchedEffect
                // The index is computed over the same distinctBy list that the LazyRow shows, so
                // it matches the item's position. For example, visible [A, B, A, C] becomes [A, B,
                // C], and a last-clicked C gives index 2.
                val index = visibleMovies.distinctBy { it.id }.indexOfFirst { it.id == lastClickedId }
                if (index < 0) return@LaunchedEffect
                lazyState.scrollToItem(index)
                runCatching { lastClickedFocusRequester.requestFocus() }
            }
            val contentPadding = PaddingValues(
                start = startPadding,
                top = 0.dp,
                end = endPadding,
                bottom = 0.dp,
            )

            // onPreviewKeyEvent consumes only the key-down of DirectionUp. Key-up events and all
            // other keys pass through to normal focus handling.
            LazyRow(
                modifier = Modifier
                    .focusRequester(lazyRow)
                    .focusRestorer(firstItem)
                    // Up on a card returns to the section above.
                    .then(
                        if (onUpFromCard == null) Modifier
                        else Modifier.onPreviewKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                                // Returning true consumes the event, so the default upward focus
                                // search does not run as well as the callback.
                                onUpFromCard()
                                true
                            } else {
                                false
                            }
                        }
                    ),
                state = lazyState,
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // distinctBy keeps the first occurrence of each id. This is required because a
                // lazy list throws when two items share a key.
                val uniqueMovies = visibleMovies.distinctBy { it.id }
                itemsIndexed(
                    items = uniqueMovies,
                    key = { _, item -> item.id },
                ) { index, movie ->
                    // The last-clicked card gets its FocusRequester so the effect above can target it.
                    val cardModifier = if (focusTrackerKey != null && movie.id == lastClickedId) {
                        // When no tracker key is set, or the card was not the last clicked, the
                        // card gets a plain Modifier.
                        Modifier.focusRequester(lastClickedFocusRequester)
                    } else {
                        Modifier
                    }
                    // The first card chains firstItem onto cardModifier, so it can carry both
                    // requesters. The audio label is null when badges are off; otherwise the
                    // override is used, and the label is inferred from the name only when there is
                    // no override.
                    MoviesRowItem(
                        index = index,
                        movie = movie,
                        onMovieSelected = onMovieSelected,
                        showItemTitle = showItemTitle,
                        showIndexOverImage = showIndexOverImage,
                        modifier = if (index == 0) cardModifier.focusRequester(firstItem) else cardModifier,
                        direction = direction,
                        audioLabel = if (showAudioBadge) audioLabelOverride ?: inferAudioLabel(movie.name) else null,
                    )
                }
                // The trailing card is added after all the movies. It has a constant key and its
                // own contentType, so the lazy list does not reuse it for movie cards.
                if (onSeeAll != null) {
                    item(key = "__see_all__", contentType = "see_all") {
                        SeeAllCard(direction = direction, onClick = onSeeAll)
                    }
                }
            }
        }
    }
}

/**
 * A simpler form of MoviesRow with no focus memory, Up-key exit, icon or see-all card. It forwards
 * onMovieFocused so that the caller can react each time focus lands on a card.
 */
@Composable
fun ImmersiveListMoviesRow(
    movieList: List<Movie>,
    modifier: Modifier = Modifier,
    direction: ItemDirection = ItemDirection.Vertical,
    startPadding: Dp = rememberChildPadding().start,
    endPadding: Dp = rememberChildPadding().end,
    title: String? = null,
    style: TextStyle = MaterialTheme.typography.titleMedium.copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    showItemTitle: Boolean = false,
    showIndexOverImage: Boolean = false,
    onMovieSelected: (Movie) -> Unit = {},
    onMovieFocused: (Movie) -> Unit = {},
) {
    // These serve the same purpose as in MoviesRow: the LazyRow requester plus a first-card
    // fallback for focusRestorer.
    val (lazyRow, firstItem) = remember { FocusRequester.createRefs() }

    Column(
        modifier = modifier.focusGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier
                    .graphicsLayer {
                        // The title is drawn at 0.9 alpha, slightly fainter than the MoviesRow
                        // header.
                        alpha = 0.9f
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                    }
                    .padding(start = startPadding)
                    .padding(top = 20.dp, bottom = 12.dp),
                style = style,
            )
        }

        // There is no contentKey here, so AnimatedContent animates whenever the new list is not
        // equal to the old one, and not only on empty versus non-empty changes.
        AnimatedContent(movieList, label = "") { movieState ->
            val hiddenIds = LocalHiddenIds.current
            // This filter follows the same rule as MoviesRow: a movie is dropped only when its id
            // parses as Long and that number is in hiddenIds.
            val visibleMovies =
                if (hiddenIds.isEmpty()) movieState
                else movieState.filter { it.id.toLongOrNull()?.let(hiddenIds::contains) != true }
            val contentPadding = PaddingValues(
                start = startPadding,
                top = 0.dp,
                end = endPadding,
                bottom = 0.dp,
            )
            LazyRow(
                modifier = Modifier
                    .focusRequester(lazyRow)
                    .focusRestorer(firstItem),
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Deduplicating here keeps item keys unique and indexes contiguous after the
                // hidden movies are removed.
                val uniqueMovies = visibleMovies.distinctBy { it.id }
                itemsIndexed(
                    items = uniqueMovies,
                    key = { _, item -> item.id },
                ) { index, movie ->
                    MoviesRowItem(
                        index = index,
                        movie = movie,
                        onMovieSelected = onMovieSelected,
                        showItemTitle = showItemTitle,
                        showIndexOverImage = showIndexOverImage,
                        modifier = if (index == 0) Modifier.focusRequester(firstItem) else Modifier,
                        direction = direction,
                        onMovieFocused = onMovieFocused,
                    )
                }
            }
        }
    }
}

/**
 * The caller supplies and owns the LazyListState, so the scroll position lives outside this
 * composable. Titles are always shown, ranking numbers never are, and there is no animated content
 * swap.
 */
@Composable
internal fun BrowsePosterRow(
    movieList: List<Movie>,
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    onMovieSelected: (Movie) -> Unit = {},
    onMovieFocused: (Movie) -> Unit = {},
) {
    // The padding comes from rememberChildPadding, not from parameters, so this row always uses
    // those start and end insets.
    val padding = rememberChildPadding()
    val hiddenIds = LocalHiddenIds.current
    val visibleMovies =
        if (hiddenIds.isEmpty()) movieList
        else movieList.filter { it.id.toLongOrNull()?.let(hiddenIds::contains) != true }
    val contentPadding = PaddingValues(
        start = padding.start,
        top = 0.dp,
        end = padding.end,
        bottom = 0.dp,
    )
    LazyRow(
        modifier = modifier.focusGroup(),
        state = lazyListState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Deduplication happens inside the LazyRow scope, as in the other rows. The first
        // occurrence of each id wins.
        val uniqueMovies = visibleMovies.distinctBy { it.id }
        itemsIndexed(
            items = uniqueMovies,
            key = { _, item -> item.id },
        ) { index, m ->
            MoviesRowItem(
                index = index,
                movie = m,
                onMovieSelected = onMovieSelected,
                showItemTitle = true,
                showIndexOverImage = false,
                onMovieFocused = onMovieFocused,
            )
        }
    }
}

/**
 * Builds one card for a movie. It tracks focus locally, both for the footer styling and for
 * onMovieFocused.
 */
@Composable
internal fun MoviesRowItem(
    index: Int,
    movie: Movie,
    onMovieSelected: (Movie) -> Unit,
    showItemTitle: Boolean,
    showIndexOverImage: Boolean,
    modifier: Modifier = Modifier,
    direction: ItemDirection = ItemDirection.Vertical,
    onMovieFocused: (Movie) -> Unit = {},
    audioLabel: String? = null,
) {
    var isFocused by remember { mutableStateOf(false) }
    // Long-press toggles the "watched" flag.
    val watched = LocalWatchedIds.current
    // A movie whose id is not numeric can never appear as watched, because the watched set is
    // checked by Long.
    val isWatched = movie.id.toLongOrNull()?.let { it in watched } ?: false
    val markWatched = LocalMarkWatched.current
    val context = LocalContext.current
    // The lambda is rebuilt whenever the watched flag, callback, movie or context changes. It
    // passes the negation of the current flag, and the toast text is chosen from the state before
    // the toggle.
    val toggleWatched: () -> Unit = remember(isWatched, markWatched, movie, context) {
        {
            markWatched(movie, !isWatched)
            Toast.makeText(
                context,
                if (!isWatched) "Segnato come visto ✓" else "Rimosso dai visti",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
    // Only items with a numeric id can be marked as watched.
    val onLongClick: (() -> Unit)? =
        if (movie.id.toLongOrNull() == null) null
        else remember(toggleWatched) { { toggleWatched() } }
    // The caller's modifier is chained after onFocusChanged, so focus requesters passed in (first
    // item, last clicked) apply to the same card that reports focus.
    MovieCard(
        onClick = { onMovieSelected(movie) },
        onLongClick = onLongClick,
        modifier = Modifier
            .onFocusChanged { isFocused = it.isFocused; if (it.isFocused) onMovieFocused(movie) }
            .then(modifier),
        footer = {
            MoviesRowItemText(showItemTitle, isFocused, movie)
        },
        isWatched = isWatched,
        audioLabel = audioLabel,
        movie = movie,
    ) {
        // The width comes from direction.cardWidth, and aspectRatio derives the height from that
        // width.
        MoviesRowItemImage(
            movie = movie,
            showIndexOverImage = showIndexOverImage,
            index = index,
            modifier = Modifier
                .width(direction.cardWidth)
                .aspectRatio(direction.aspectRatio),
        )
    }
}

/**
 * Derives the stream origin label (ITA / SUB-ITA / ENG / JAP) from a title.
 * Returns null when nothing is detectable. Word-boundary matches avoid false
 * positives ("LITALES").
 */
internal fun inferAudioLabel(title: String): String? {
    // The title is uppercased first, so all tests ignore case. An empty title matches nothing and
    // returns null.
    val t = title.uppercase()
    // The order of the branches matters. "FILM SUB ITA" also contains ITA as a whole word, so the
    // SUB-ITA test has to run first. "MOVIE [ENG]" matches ENG because brackets count as word
    // boundaries. JAP and GIAPPONESE are plain substring tests.
    return when {
        "SUB ITA" in t || "SUB-ITA" in t || "SUBITA" in t -> "SUB-ITA"
        Regex("""\bITA\b""").containsMatchIn(t) -> "ITA"
        Regex("""\bENG\b""").containsMatchIn(t) -> "ENG"
        "JAP" in t || "GIAPPONESE" in t -> "JAP"
        else -> null
    }
}

@Composable
private fun MoviesRowItemImage(
    movie: Movie,
    showIndexOverImage: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
) {
    // CenterStart places the ranking number at the vertical middle of the poster's left edge.
    Box(contentAlignment = Alignment.CenterStart) {
        PosterImage(
            movie,
            modifier = modifier
                .fillMaxWidth()
                .drawWithContent {
                    // The tint is drawn after the poster content, so a 10% black overlay darkens
                    // the image behind the number.
                    drawContent()
                    if (showIndexOverImage) {
                        drawRect(Color.Black.copy(alpha = 0.1f))
                    }
                },
        )
        if (showIndexOverImage) {
            // The index is zero-based, so the first card shows "#1". The shadow keeps the white
            // digits readable on light posters.
            Text(
                text = "#${index + 1}",
                modifier = Modifier.padding(16.dp),
                style = MaterialTheme.typography.displayLarge.copy(
                    color = Color.White,
                    shadow = Shadow(
                        offset = Offset(0.5f, 0.5f),
                        blurRadius = 5f,
                    ),
                ),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
private fun MoviesRowItemText(
    showItemTitle: Boolean,
    isFocused: Boolean,
    movie: Movie,
    modifier: Modifier = Modifier,
) {
    // When titles are off, the footer emits nothing, so the card is just the poster.
    if (showItemTitle) {
        // Focus animates the title alpha between 0.7 and 1 and also switches the font weight from
        // SemiBold to Bold.
        val focusAlpha by animateFloatAsState(
            targetValue = if (isFocused) 1f else 0.7f,
            label = "title_alpha",
        )
        // Long names are cut to two lines with an ellipsis, so cards in a row keep similar footer
        // heights.
        Text(
            text = movie.name,
            modifier = modifier
                .alpha(focusAlpha)
                .fillMaxWidth()
                .padding(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 0.dp),
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 12.sp,
                fontWeight = if (isFocused) FontWeight.Bold else FontWeight.SemiBold,
                lineHeight = 15.sp,
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * "Vedi tutto" tail card for horizontal rows: a fixed-width focusable Surface
 * with an accent circle + arrow over a centered label.
 */
@Composable
internal fun SeeAllCard(
    direction: ItemDirection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // isFocused drives the circle color and the label alpha, because the Surface focus colors
    // apply only to the container.
    var isFocused by remember { mutableStateOf(false) }
    val accent = Color(0xFFE50914)
    // The width and aspect ratio come from the same direction as the movie cards, so the tail card
    // lines up with them in the row.
    Surface(
        onClick = onClick,
        modifier = modifier
            .width(direction.cardWidth)
            .aspectRatio(direction.aspectRatio)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF15161B),
            focusedContainerColor = Color(0xFF1D1F27),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f, pressedScale = 0.96f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)),
                shape = RoundedCornerShape(10.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, accent),
                shape = RoundedCornerShape(10.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(elevationColor = accent, elevation = 16.dp),
        ),
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When focused, the circle fills with the accent color that is also used for the
            // focused border and glow.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .background(
                        color = if (isFocused) accent else Color.White.copy(alpha = 0.1f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White,
                )
            }
            // This spacer separates the arrow circle from the label in the vertically centered
            // column.
            Spacer(Modifier.height(10.dp))
            // The label is dimmed to 0.78 alpha until the card is focused, when it becomes full
            // white.
            Text(
                text = "Vedi tutto",
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.78f),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
