/*
 * Draws the home hero: a cross-fading backdrop, platform seal, title info and Watch / More info
 * buttons for one selected title, over a horizontal pager of poster cards. The selection lives in
 * a saveable index that is written only from the pager's settled page. The backdrop, seal, info
 * and both buttons all read that index clamped to the current list. Tapping a poster either asks
 * for details of the current page or animates the pager to another page, whose settling then
 * changes the hero. The helper composables load the backdrop through a bitmap transformation and
 * the posters at the exact card pixel size.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.Studio
import com.eltarex.stream.presentation.common.StudioLogo
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.Padding
import kotlinx.coroutines.launch

internal val POSTER_SHAPE = RoundedCornerShape(10.dp)

/** Room above and below each pager poster for its shadow. */
internal val POSTER_SHADOW_ROOM: Dp = 14.dp

/**
 * These are card sizes in dp. The carousel converts both to pixels for the image requests, uses
 * the height for the pager row, and lifts the info column above it by the same amount.
 */
private val PosterWidth = 120.dp
private val PosterHeight = 180.dp

/**
 * Hero della Home: backdrop, sigillo della piattaforma, titolo e descrizione del titolo
 * selezionato, pulsanti Guarda / Altre info e la fila dei poster per cambiare titolo.
 */
@Composable
fun FeaturedMoviesCarousel(
    items: List<Movie>,
    childPadding: Padding,
    onPlayClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    onMovieClick: (Movie) -> Unit,
    firstFocusRequester: FocusRequester,
    onBackToMenuClick: () -> Unit,
) {
    // Returning early also keeps the pager and the clamp below from seeing zero items. With an
    // empty list, coerceIn(0, -1) would throw because its minimum exceeds its maximum.
    if (items.isEmpty()) return
    val mobile = isMobileDevice()
    val scope = rememberCoroutineScope()
    // The page count lambda reads items.size, so the pager follows a change in list length.
    val pagerState = rememberPagerState { items.size }
    // This is written only by the settled-page collector below. It survives recreation because it
    // is saved as a plain Int.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // A shorter list after a refresh keeps the index in range.
    val index = selected.coerceIn(0, items.lastIndex)
    // The long-running collector can read the current clamped index through this without the
    // effect restarting on every recomposition.
    val latestIndex = rememberUpdatedState(index)
    // The page the pager settles on becomes the hero's title.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }
            .collect(UserSelectCollector({ selected = it }, latestIndex))
    }
    val density = LocalDensity.current
    // Pixel sizes are computed from the current density and passed down, so each poster request
    // decodes at card size. At density 2.0, a 120 × 180 dp card becomes 240 × 360 px.
    val cardWpx = with(density) { PosterWidth.roundToPx() }
    val cardHpx = with(density) { PosterHeight.roundToPx() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(if (mobile) 420.dp else 520.dp),
    ) {
        // Each AnimatedContent keys on the clamped index, so a page change cross-fades the
        // backdrop over 600 ms. The seal and info below use AnimatedContent's default transition.
        AnimatedContent(
            targetState = index,
            transitionSpec = { fadeIn(tween(600)) togetherWith fadeOut(tween(600)) },
            label = "hero_backdrop",
        ) { page -> FeaturedHeroBackdropPage(items)(this, page) }

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = childPadding.start, end = childPadding.end, bottom = PosterHeight + 48.dp)
                .fillMaxWidth(if (mobile) 1f else 0.5f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            AnimatedContent(targetState = index, label = "hero_seal") { page -> PlatformSealPage(items)(this, page) }
            AnimatedContent(targetState = index, label = "hero_info") { page -> FeaturedHeroInfoPage(items)(this, page) }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Both actions read items[index] with the clamped index of this composition, so
                // they act on the title the hero is showing.
                val onPlay = { onPlayClick(items[index]) }
                val onInfo = { onMovieClick(items[index]) }
                Button(
                    onClick = onPlay,
                    modifier = Modifier
                        .focusRequester(firstFocusRequester)
                        .onKeyEvent(UpNavPlayKeyHandler(onBackToMenuClick))
                        .tvTouchClick(onPlay),
                ) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(stringResource(R.string.watch_now))
                }
                Button(
                    onClick = onInfo,
                    modifier = Modifier
                        .onKeyEvent(UpNavInfoKeyHandler(onBackToMenuClick))
                        .tvTouchClick(onInfo),
                ) {
                    Icon(Icons.Filled.Info, contentDescription = null, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(stringResource(R.string.movie_more_info))
                }
            }
        }

        // Pages have a fixed 120 dp width and 12 dp spacing, so several posters are visible at
        // once. The extra height of twice the shadow room leaves 14 dp above and below each card.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = childPadding.start, bottom = 16.dp)
                .fillMaxWidth()
                .height(PosterHeight + POSTER_SHADOW_ROOM * 2),
            pageSize = PageSize.Fixed(PosterWidth),
            pageSpacing = 12.dp,
        ) { page ->
            PortraitPosterHeroPagerItem(
                movies = items,
                pagerState = pagerState,
                onMovieInfoRequested = onMovieClick,
                onSelectPage = { scope.launch { animateToPage(pagerState, it) } },
                cardWpx = cardWpx,
                cardHpx = cardHpx,
                goToVideoPlayer = onPlayClick,
            )(this, page)
        }
    }
}

/** Backdrop a tutto schermo, con le sfumature già cotte nell'immagine. */
@Composable
internal fun HeroBackdrop(movie: Movie) {
    // A blank backdrop URI, including one that is only whitespace, falls back to the poster. The
    // gradient is a Coil transformation applied to the loaded bitmap itself, not an overlay drawn
    // in Compose.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(movie.backdropUri.ifBlank { movie.posterUri })
            .transformations(HeroBakedGradient)
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

/** Titolo, anno e descrizione del titolo in primo piano. */
@Composable
internal fun HeroInfo(movie: Movie) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The name is capped at two lines and the description at three, both ellipsized. This
        // keeps the info column's height bounded above the pager.
        Text(
            text = movie.name,
            style = MaterialTheme.typography.displaySmall.copy(
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 34.sp,
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        // When year is null the row is omitted entirely, and the description moves up.
        movie.year?.let {
            Text(text = it, color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp)
        }
        Text(
            text = movie.description,
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 14.sp,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Logo della piattaforma (studio) del titolo. */
@Composable
internal fun HeroPlatformSeal(studio: Studio, sealSize: Dp) {
    StudioLogo(studio = studio, height = sealSize)
}

/** Poster di una pagina del pager, caricato alla dimensione della card. */
@Composable
internal fun PosterCardContent(
    m: Movie,
    cardWpx: Int,
    cardHpx: Int,
    onPlayMovie: () -> Unit,
    onMovieInfoRequested: () -> Unit,
) {
    // The image is requested at exactly cardWpx × cardHpx and then cropped to fill the card.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(m.posterUri)
            .size(cardWpx, cardHpx)
            .crossfade(true)
            .build(),
        contentDescription = m.name,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}

/** A tap on the current poster asks for its details; on another poster it selects that page. */
internal fun portraitPosterHeroClick(
    targetIndex: Int,
    pagerState: PagerState,
    onPageSelect: (Int) -> Unit,
    movie: Movie,
    onMovieSelect: (Int) -> Unit,
) {
    // The tapped index is compared with currentPage. Tapping 3 while page 3 is current calls
    // onMovieSelect(3), while tapping 5 calls onPageSelect(5).
    if (targetIndex == pagerState.currentPage) onMovieSelect(targetIndex) else onPageSelect(targetIndex)
}
