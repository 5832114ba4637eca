/*
 * Builds the top hero of the detail screen for films and series. NetflixHero derives the shared
 * values: whether a poster is shown, whether Play means resume, the progress-bar fraction, a
 * single key-event modifier, and a lambda that draws the action row labelled or unlabelled. It
 * hands them to NetflixHeroContent, which is invoked inside a BoxWithConstraints scope.
 * HeroActions lines up five circular actions built from factory objects and invoked at once, and
 * HeroActionCircle is the circular button they can use. NetflixHeroCompact is a separate
 * single-column layout: backdrop, badge, title, metadata, Play with a progress bar, an optional
 * hint, Trailer, actions and description.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.BrandKindBadge
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

// ── Palette dell'hero ──────────────────────────────────────────────────────────
internal val StrawGold = Color(0xFFE8B23A)
/**
 * StrawInk is the content colour used on focused white surfaces, both the action circles and the
 * light resume Play button.
 */
internal val StrawInk = Color(0xFF141414)
internal val HotOrange = Color(0xFFFF8A00)
internal val HotRed = Color(0xFFE50914)

/** Linea su cui si allineano i bottoni Play/Trailer e le azioni sotto il poster. */
internal val HeroActionsLine = HorizontalAlignmentLine(::minOf)

/** Espone [HeroActionsLine] a [offset] dal bordo superiore dell'elemento. */
internal fun Modifier.heroActionsLine(offset: Dp): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    // The child is measured with the incoming constraints and keeps its own size; the line is
    // declared offset px below its top (27dp at density 2 is 54px). Because the line merges with
    // minOf, when several children report it the parent keeps the smallest value, which is the
    // topmost one.
    layout(placeable.width, placeable.height, mapOf(HeroActionsLine to offset.roundToPx())) {
        // The child is placed at 0,0, so only the alignment line is added and the content is not
        // shifted.
        placeable.place(0, 0)
    }
}

/** Puntino separatore della riga dei metadati. */
@Composable
internal fun DotSep() {
    // A 4dp circle at 60% white, placed between metadata items.
    Box(
        modifier = Modifier
            .size(4.dp)
            .background(Color.White.copy(alpha = 0.6f), CircleShape)
    )
}

/**
 * Hero dei dettagli (film e serie): Play/Riprendi, Trailer e le azioni circolari.
 * Su ↑ dal Play chiama [onPlayFocused], su ↓ [onResumeFocused]; il Play esegue [onResumeClick].
 */
@Composable
internal fun NetflixHero(
    movie: MovieDetails,
    signatureColor: Color?,
    totalEpisodes: Int,
    totalSeasons: Int,
    isFavourite: Boolean,
    isSeries: Boolean,
    playFocusRequester: FocusRequester,
    resumeFocusRequester: FocusRequester,
    onPlayFocused: () -> Unit,
    onResumeFocused: () -> Unit,
    onResumeClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onToggleFavourite: () -> Unit,
    watchProgressPercent: Int? = null,
    isMarkedWatched: Boolean,
    onToggleMarkWatched: () -> Unit,
    reactions: ReactionsState,
    onToggleReaction: (String) -> Unit,
    onBackdropHeightChanged: (Int) -> Unit,
    onSummaryExpanded: (() -> Unit)? = null,
    playHint: String? = null,
    resumeLabel: String? = null,
    resumeProgressFraction: Float? = null,
) {
    // Posters are only shown off mobile, and only when posterUri is not blank.
    val isMobile = isMobileDevice()
    // Both requesters are remembered so the same instances survive recomposition and are shared by
    // the action-row lambda and NetflixHeroContent.
    val trailerFR = remember { FocusRequester() }
    val actionsFR = remember { FocusRequester() }
    val hasPoster = !isMobile && movie.posterUri.isNotBlank()
    // Play counts as resume when a resume label is given or the percent is above 0. A null percent
    // is treated as 0, so label null with percent null gives false.
    val isResume = resumeLabel != null || (watchProgressPercent ?: 0) > 0
    // An explicit fraction takes priority; otherwise a positive percent is scaled, so 42 becomes
    // 0.42. A percent of 0 or null gives null, which means no bar. No clamping happens here.
    val barFraction = resumeProgressFraction ?: watchProgressPercent?.takeIf { it > 0 }?.let { it / 100f }
    // One key-event modifier, built from onPlayFocused and onResumeFocused, is shared by every
    // action button.
    val actionKeys = Modifier.onPreviewKeyEvent(NetflixHeroKeyHandler(onPlayFocused, onResumeFocused))
    // The Boolean selects the labelled or unlabelled variant. Every call reuses the same key
    // modifier and focus requesters, so whichever variant the content draws has the same focus
    // links.
    val heroActions: @Composable (Boolean) -> Unit = { labeled ->
        HeroActions(
            labeled = labeled,
            isFavourite = isFavourite,
            onToggleFavourite = onToggleFavourite,
            reactions = reactions,
            onToggleReaction = onToggleReaction,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            actionKeys = actionKeys,
            actionsFR = actionsFR,
            trailerFR = trailerFR,
        )
    }
    // BoxWithConstraints gives the content its available size. A null signature colour falls back
    // to MovieCardBg. resumeFocusRequester is passed as backFocusRequester, and onPlayFocused and
    // onResumeFocused are passed as onUpFromHero and onDownFromHero.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        with(
            NetflixHeroContent(
                movieDetails = movie,
                signatureColor = signatureColor ?: MovieCardBg,
                totalEpisodes = totalEpisodes,
                totalSeasons = totalSeasons,
                isSeries = isSeries,
                isFavourite = isFavourite,
                playFocusRequester = playFocusRequester,
                onPlayClick = onResumeClick,
                onTrailerClick = onTrailerClick,
                onToggleFavourite = onToggleFavourite,
                onToggleMarkWatched = onToggleMarkWatched,
                watchProgressPercent = watchProgressPercent,
                isMarkedWatched = isMarkedWatched,
                reactions = reactions,
                onToggleReaction = onToggleReaction,
                onBackdropHeightPx = onBackdropHeightChanged,
                playHint = playHint,
                continueLabel = resumeLabel,
                continueFraction = resumeProgressFraction,
                hasPoster = hasPoster,
                heroActions = heroActions,
                trailerFR = trailerFR,
                backFocusRequester = resumeFocusRequester,
                onUpFromHero = onPlayFocused,
                onDownFromHero = onResumeFocused,
                isMobile = isMobile,
                isResume = isResume,
                barFraction = barFraction,
                actionsFR = actionsFR,
            )
        ) { invoke() }
    }
}

/** Riga delle azioni dell'hero (preferiti, mi piace, non mi piace, hot, visto). */
@Composable
internal fun HeroActions(
    labeled: Boolean,
    isFavourite: Boolean,
    onToggleFavourite: () -> Unit,
    reactions: ReactionsState?,
    onToggleReaction: (String) -> Unit,
    isMarkedWatched: Boolean,
    onToggleMarkWatched: () -> Unit,
    actionKeys: Modifier,
    actionsFR: FocusRequester,
    trailerFR: FocusRequester,
) {
    val ctx = LocalContext.current
    // A null reactions value falls back to a default ReactionsState, so the reaction buttons
    // always have state to read.
    val state = reactions ?: ReactionsState()
    // Only the labelled row exposes HeroActionsLine, 27dp from its top, and it spaces buttons 14dp
    // apart instead of 10dp.
    Row(
        modifier = if (labeled) Modifier.heroActionsLine(27.dp) else Modifier,
        horizontalArrangement = Arrangement.spacedBy(if (labeled) 14.dp else 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each action object is built with strings resolved here during composition, then invoked
        // at once with (). Left to right the order is favourite, like, dislike, hot, watched. Only
        // favourite receives actionsFR and trailerFR. The paired message strings are not in the
        // same order for every action, so each must match its own constructor's parameter order.
        FavouriteHeroAction(
            isFavourite, onToggleFavourite, labeled, ctx,
            stringResource(R.string.movie_favourite_removed), stringResource(R.string.movie_favourite_added),
            actionKeys, actionsFR, trailerFR,
        )()
        LikeHeroAction(
            state, stringResource(R.string.movie_like_cd), labeled, ctx,
            stringResource(R.string.movie_like_added), stringResource(R.string.movie_like_removed),
            onToggleReaction, actionKeys,
        )()
        DislikeHeroAction(
            state, stringResource(R.string.movie_dislike_cd), labeled, ctx,
            stringResource(R.string.movie_dislike_added), stringResource(R.string.movie_dislike_removed),
            onToggleReaction, actionKeys,
        )()
        HotHeroAction(
            state, labeled, actionKeys, stringResource(R.string.movie_hot_cd), ctx,
            stringResource(R.string.movie_hot_added), stringResource(R.string.movie_hot_removed),
            onToggleReaction,
        )()
        MarkWatchedAction(
            isMarkedWatched, onToggleMarkWatched, labeled, ctx,
            stringResource(R.string.movie_watched_unmarked), stringResource(R.string.movie_watched_marked),
            actionKeys,
        )()
    }
}

/** Bottone circolare dell'hero; il focus è tracciato qui e passato al contenuto. */
@Composable
internal fun HeroActionCircle(
    active: Boolean,
    activeIcon: ImageVector,
    inactiveIcon: ImageVector,
    contentDescription: String?,
    activeTint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 46.dp,
    gradient: Brush? = null,
    gradientBaseTint: Color? = null,
) {
    // Focus is held in a MutableState updated by onFocusChanged, and the state object itself is
    // passed to the content, which can then follow focus without tracking it.
    val isFocused = remember { mutableStateOf(false) }
    // The border depends on state: active uses gradientBaseTint, falling back to activeTint;
    // inactive uses a faint white; focus always switches to a 2.5dp StrawGold ring. The focused
    // container turns white with StrawInk content.
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(size)
            .onFocusChanged { isFocused.value = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Black.copy(alpha = 0.45f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = StrawInk,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(
                    1.5.dp,
                    if (active) (gradientBaseTint ?: activeTint) else Color.White.copy(alpha = 0.45f)
                ),
                shape = CircleShape,
            ),
            focusedBorder = Border(border = BorderStroke(2.5.dp, StrawGold), shape = CircleShape),
        ),
    ) {
        // No Lucide icon name is passed, so the content gets only the two ImageVector icons.
        HeroActionCircleContent(
            active = active,
            activeGradient = gradient,
            // Sopra il gradiente l'icona attiva resta bianca.
            activeTint = if (gradient != null) Color.White else activeTint,
            lucideName = null,
            circleSize = size,
            contentDescription = contentDescription,
            activeIcon = activeIcon,
            inactiveIcon = inactiveIcon,
            isFocusedState = isFocused,
        )
    }
}

/** Backdrop 16:9 sfumato verso lo sfondo; riporta l'altezza misurata in px. */
@Composable
internal fun HeroSmoothBackdrop(
    details: MovieDetails,
    fallbackColor: Color,
    modifier: Modifier = Modifier,
    onContentHeightMeasured: (Int) -> Unit = {},
) {
    // A blank backdrop falls back to the poster. If both are blank, only the tinted box is drawn,
    // and its height is still reported.
    val image = details.backdropUri.ifBlank { details.posterUri }
    // The fallback colour at 35% alpha shows through wherever the image is missing or still
    // loading. onSizeChanged reports the height in px each time the size changes.
    Box(
        modifier = modifier
            .background(fallbackColor.copy(alpha = 0.35f))
            .onSizeChanged { onContentHeightMeasured(it.height) }
    ) {
        if (image.isNotBlank()) {
            AsyncImage(
                model = image,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .matchParentSize()
                    .drawWithContent {
                        // The image is drawn first so the two gradients sit on top of it.
                        drawContent()
                        // A left-edge fade from 90% page colour to transparent at 55% of the width
                        // keeps text on the left readable.
                        drawRect(
                            Brush.horizontalGradient(
                                0f to MovieBg.copy(alpha = 0.9f),
                                0.55f to Color.Transparent,
                            )
                        )
                        // The bottom 45% fades from transparent to solid page colour, so the image
                        // blends into the content below it.
                        drawRect(
                            Brush.verticalGradient(
                                0.55f to Color.Transparent,
                                1f to MovieBg,
                            )
                        )
                    },
            )
        }
    }
}

/** Hero compatto (telefono / finestre strette): backdrop, titolo, Play, Trailer e azioni. */
@Composable
internal fun NetflixHeroCompact(
    movieDetails: MovieDetails,
    signatureColor: Color,
    totalEpisodes: Int,
    totalSeasons: Int,
    isSeries: Boolean,
    isFavourite: Boolean,
    playFocusRequester: FocusRequester,
    onPlayClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onToggleFavourite: () -> Unit,
    onToggleMarkWatched: () -> Unit,
    watchProgressPercent: Int?,
    isMarkedWatched: Boolean,
    reactions: ReactionsState?,
    onToggleReaction: (String) -> Unit,
    onBackdropHeightPx: (Int) -> Unit,
    playHint: String?,
    continueLabel: String?,
    continueFraction: Float?,
) {
    // Uses the same resume rule as NetflixHero: a label is present, or the percent is above 0.
    val isResume = continueLabel != null || (watchProgressPercent ?: 0) > 0
    Column(modifier = Modifier.fillMaxWidth()) {
        // A full-width 16:9 backdrop; at 360dp wide it is 202.5dp tall. The measured height in px
        // is passed to onBackdropHeightPx.
        HeroSmoothBackdrop(
            details = movieDetails,
            fallbackColor = signatureColor,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            onContentHeightMeasured = onBackdropHeightPx,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            BrandKindBadge(isSeries = isSeries)
            Text(
                text = cleanSeriesTitle(movieDetails.name),
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Black,
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The release date and its dot appear only when the date is not blank.
                if (movieDetails.releaseDate.isNotBlank()) {
                    Text(movieDetails.releaseDate, color = Color.White, fontSize = 13.sp)
                    DotSep()
                }
                // For series, the season count appears only above 1: three seasons give "3
                // stagioni · 24 episodi", while one season shows only the episode count. For
                // films, the duration appears when it is not blank.
                if (isSeries) {
                    if (totalSeasons > 1) {
                        Text("$totalSeasons stagioni", color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
                        DotSep()
                    }
                    Text("$totalEpisodes episodi", color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
                } else if (movieDetails.duration.isNotBlank()) {
                    Text(movieDetails.duration, color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
                }
            }
            // Play fills the width at 48dp with no focus scale, only a 0.97 press scale. The
            // focusRequester lets other elements, such as the back button's down move, send focus
            // here. It is light when resuming and red otherwise.
            Button(
                onClick = onPlayClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .focusRequester(playFocusRequester)
                    .tvTouchClick(onClick = onPlayClick),
                scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f, pressedScale = 0.97f),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = if (isResume) ButtonDefaults.colors(
                    containerColor = Color(0xFFF2EEEA),
                    contentColor = StrawInk,
                    focusedContainerColor = Color.White,
                    focusedContentColor = StrawInk,
                ) else ButtonDefaults.colors(
                    containerColor = NetflixRed,
                    contentColor = Color.White,
                    focusedContainerColor = Color(0xFFFF1A26),
                    focusedContentColor = Color.White,
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                with(HeroPlayButtonContent(isResume, continueLabel, watchProgressPercent)) { Content() }
            }
            // The bar fraction follows the same rule as in NetflixHero; clamping below means 1.3
            // fills the track and 0.42 fills 42% of it.
            val barFraction = continueFraction ?: watchProgressPercent?.takeIf { it > 0 }?.let { it / 100f }
            if (barFraction != null) {
                // The track is 3dp of 20% white, and the red fill is sized as a fraction of the
                // track's width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(3.dp)
                        .background(Color.White.copy(alpha = 0.2f)),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(barFraction.coerceIn(0f, 1f))
                            .height(3.dp)
                            .background(NetflixRed),
                    )
                }
            }
            // The hint, when given, sits under the bar on a single line.
            if (playHint != null) {
                Text(playHint, color = StrawGold, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            }
            // A trailer exists when trailerUrl is not blank or any TMDB video's type contains
            // "Trailer", ignoring case.
            val hasTrailer = movieDetails.trailerUrl.isNotBlank() ||
                movieDetails.tmdbVideos.any { it.type.contains("Trailer", ignoreCase = true) }
            // The button is always shown and focusable; without a trailer, both the click and the
            // touch paths get an empty lambda.
            Button(
                onClick = if (hasTrailer) onTrailerClick else { {} },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .tvTouchClick(onClick = if (hasTrailer) onTrailerClick else { {} }),
                scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f, pressedScale = 0.97f),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = Color(0x66303030),
                    contentColor = Color.White,
                    focusedContainerColor = Color(0x99505050),
                    focusedContentColor = Color.White,
                ),
                contentPadding = PaddingValues(0.dp),
            ) {
                with(HeroTrailerButtonContent(hasTrailer)) { Content() }
            }
            // The compact row is unlabelled, has no key handling, and uses focus requesters
            // remembered locally in this layout.
            HeroActions(
                labeled = false,
                isFavourite = isFavourite,
                onToggleFavourite = onToggleFavourite,
                reactions = reactions,
                onToggleReaction = onToggleReaction,
                isMarkedWatched = isMarkedWatched,
                onToggleMarkWatched = onToggleMarkWatched,
                actionKeys = Modifier,
                actionsFR = remember { FocusRequester() },
                trailerFR = remember { FocusRequester() },
            )
            // The description is hidden when it is blank or identical to the title; otherwise it
            // is shown up to five lines.
            if (movieDetails.description.isNotBlank() && movieDetails.description != movieDetails.name) {
                Text(
                    text = movieDetails.description,
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    maxLines = 5,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
