/*
 * Renders a movie detail screen as one lazily scrolled list, plus a horizontal cast row. The
 * layout function owns the shared state (trailer flags, focus requesters, list state, measured
 * hero backdrop height) and passes all of it to NetflixMovieBoxContent, whose invoke builds the
 * visible content. A back press while scrolled and a change of movie both reset the list to its
 * top and move focus to the primary action. A custom bring-into-view spec scrolls only as far as
 * needed to show a focused item. A lambda reports how far down the opaque band reaches, measured
 * from the hero item's current offset.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.TrailerOverlay
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal val MovieRed = Color(0xFFE50914)
internal val MovieBg = Color(0xFF0A0A0A)
internal val MovieCardBg = Color(0xFF181818)

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NetflixMovieLayout(
    movieDetails: MovieDetails,
    isFavourite: Boolean,
    onToggleFavourite: () -> Unit,
    goToMoviePlayer: (String) -> Unit,
    refreshScreenWithNewMovie: (Movie) -> Unit,
    onBackPressed: () -> Unit,
    watchProgressPercent: Int? = null,
    isMarkedWatched: Boolean = false,
    onToggleMarkWatched: () -> Unit = {},
    reactions: ReactionsState = ReactionsState(),
    onToggleReaction: (String) -> Unit = {},
    onActorClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The content sets this flag; the overlay appears only while it is true and the trailer URL is
    // not blank, and closing the overlay clears the flag.
    val showTrailer = remember { mutableStateOf(false) }
    val extraTrailerUrl = remember { mutableStateOf<String?>(null) }
    if (showTrailer.value && movieDetails.trailerUrl.isNotBlank()) {
        TrailerOverlay(movieDetails.trailerUrl, movieDetails.name) { showTrailer.value = false }
    }
    // Any non-null URL opens a second overlay, and dismissing it resets the URL to null, so both
    // overlays can be composed at once if both are set.
    extraTrailerUrl.value?.let { url ->
        TrailerOverlay(url, movieDetails.name) { extraTrailerUrl.value = null }
    }

    val primaryActionFocus = remember { FocusRequester() }
    val heroSectionFocusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // Back works in two steps: while the list is scrolled at all, it returns to the top and
    // refocuses play. Only at index 0 with offset 0 does it navigate. For example, idx=0 and
    // off=12 still scrolls instead of navigating.
    BackHandler {
        val idx = listState.firstVisibleItemIndex
        val off = listState.firstVisibleItemScrollOffset
        android.util.Log.d("Mugi-Back", "MovieLayout BackHandler: firstIdx=$idx firstOff=$off")
        if (idx > 0 || off > 0) {
            android.util.Log.d("Mugi-Back", "→ scroll to top + focus Riproduci")
            coroutineScope.launch {
                listState.scrollToItem(0, 0)
                // requestFocus throws when the requester is not yet attached to a focusable node,
                // and runCatching keeps that from crashing the back press.
                runCatching { primaryActionFocus.requestFocus() }
            }
        } else {
            android.util.Log.d("Mugi-Back", "→ onBackPressed() (chiama navigateUp)")
            onBackPressed()
        }
    }

    // Su cambio film: scroll hero in cima e focus sul bottone play (non eredi lo scroll dalla precedente).
    LaunchedEffect(movieDetails.id) {
        // Keyed on the movie id, so it runs once per movie rather than on every recomposition, and
        // a new movie never keeps the previous scroll position.
        listState.scrollToItem(0, 0)
        // The delay gives the new content time to compose and attach primaryActionFocus before
        // focus is requested.
        delay(300L)
        runCatching { primaryActionFocus.requestFocus() }
    }

    // BringIntoViewSpec custom per l'item che prende il focus:
    //   - se l'item e' gia' nel viewport -> 0f (zero scroll)
    //   - se parzialmente fuori viewport -> scroll minimo per portarlo dentro
    val smartBringIntoViewSpec =
        remember {
            object : BringIntoViewSpec {
                @Suppress("DEPRECATION")
                override fun calculateScrollDistance(
                    offset: Float,
                    size: Float,
                    containerSize: Float,
                ): Float {
                    // Example with containerSize 1000: offset 100 and size 200 returns 0; offset
                    // -40 returns -40, scrolling back by 40; offset 900 and size 200 gives
                    // trailing 1100 and returns 100. An item taller than the container with a
                    // negative offset aligns its leading edge.
                    val leadingEdge = offset
                    val trailingEdge = offset + size
                    return when {
                        leadingEdge >= 0f && trailingEdge <= containerSize -> 0f
                        leadingEdge < 0f -> leadingEdge
                        else -> trailingEdge - containerSize
                    }
                }
            }
        }

    // Chiave dell'item hero (key = "hero_<movieId>") e altezza del backdrop in px,
    // azzerata a ogni cambio film.
    val heroItemKey = "hero_${movieDetails.id}"
    // Remembered per movie id, so it restarts at 0 until the content writes the newly measured
    // backdrop height into it.
    val heroBackdropPx =
        remember(movieDetails.id) {
            mutableIntStateOf(0)
        }
    // Tetto della fascia opaca in px: offset dell'item hero visibile + altezza del
    // backdrop; 0f se l'hero non e' tra gli item visibili.
    val coverTopDp: () -> Float =
        remember(heroItemKey, heroBackdropPx) {
            {
                // The lambda reads layoutInfo when it is called, not during this composition, so
                // callers get the current scroll position. The value is in pixels: a hero offset
                // of -300 with a backdrop of 600 gives 300f.
                val info = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == heroItemKey }
                info?.let { (it.offset + heroBackdropPx.intValue).toFloat() } ?: 0f
            }
        }

    // Every scrollable container below this point, including the main list and the cast row, uses
    // the minimal-scroll spec when a child is focused.
    CompositionLocalProvider(LocalBringIntoViewSpec provides smartBringIntoViewSpec) {
        BoxWithConstraints(modifier = modifier) {
            // The content object is not remembered, so it is rebuilt on each recomposition of this
            // function with the latest parameters, and its invoke renders inside the
            // BoxWithConstraints.
            with(NetflixMovieBoxContent(
                movieDetails = movieDetails,
                ambientOpaqueTopPx = coverTopDp,
                onBackPressed = onBackPressed,
                backFR = heroSectionFocusRequester,
                playFR = primaryActionFocus,
                lazyState = listState,
                heroItemKey = heroItemKey,
                isFavourite = isFavourite,
                scope = coroutineScope,
                focusManager = focusManager,
                goToMoviePlayer = goToMoviePlayer,
                onToggleFavourite = onToggleFavourite,
                watchProgressPercent = watchProgressPercent,
                isMarkedWatched = isMarkedWatched,
                onToggleMarkWatched = onToggleMarkWatched,
                reactions = reactions,
                onToggleReaction = onToggleReaction,
                heroBackdropPx = heroBackdropPx,
                onActorClick = onActorClick,
                refreshScreenWithNewMovie = refreshScreenWithNewMovie,
                showTrailer = showTrailer,
                extraTrailerUrl = extraTrailerUrl,
            )) { invoke() }
        }
    }
}

// MARK: - Cast section

@Composable
fun NetflixCastSection(
    cast: List<MovieCast>,
    onActorClick: ((String) -> Unit)? = {},
) {
    val context = LocalContext.current
    val isCompact = LocalDetailCompact.current
    // The same horizontal inset is used for the title and for the row's content padding, so the
    // first tile lines up with the heading.
    val padH = if (isCompact) 16.dp else 56.dp
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.movie_section_cast_main),
            style =
                MaterialTheme.typography.titleLarge.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 22.sp,
                ),
            modifier = Modifier.padding(start = padH, bottom = 14.dp),
        )
        // A single restorer is shared by the row and all of its tiles; its parentModifier goes on
        // the LazyRow itself.
        val focusRestorer = createInitialFocusRestorerModifiers()
        val comingSoonText = stringResource(R.string.movie_actor_filmography_coming_soon)
        LazyRow(
            modifier = Modifier.then(focusRestorer.parentModifier),
            contentPadding = PaddingValues(horizontal = padH, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The item lambda ignores the element and passes the whole list plus the index to the
            // tile. A null onActorClick becomes a no-op, and each click builds a click action and
            // invokes it immediately.
            itemsIndexed(cast) { index, _ ->
                NetflixCastTileContent(
                    items = cast,
                    onActorClick = { actor -> NetflixCastActorClickAction(actor, onActorClick ?: {})() },
                    castRestorer = focusRestorer,
                ).invoke(this, index)
            }
        }
    }
}
