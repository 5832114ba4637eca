/*
 * Builds the top hero section of a movie or series detail screen, and falls back to
 * NetflixHeroCompact on narrow or short phone screens. NetflixHeroContent keeps every value and
 * callback as constructor state. Its composable invoke, called with a BoxWithConstraintsScope
 * receiver, uses that state to lay out a 16:9 backdrop. Over the backdrop sit a text column
 * (badges, logo or title, metadata, rating, synopsis, play and trailer buttons) and an optional
 * poster column. Clicks and key presses leave through the supplied lambdas, and focus moves
 * between the play, trailer, back and action targets through the passed FocusRequester objects.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.BrandKindBadge
import com.eltarex.stream.presentation.common.StudioLogo
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * All fields are read-only vals, so the hero can only show different values when a new instance is
 * built. The FocusRequester fields work by object identity, so they must be the same instances
 * that the other focus targets are attached to.
 */
class NetflixHeroContent(
    private val movieDetails: MovieDetails,
    private val signatureColor: Color,
    private val totalEpisodes: Int,
    private val totalSeasons: Int,
    private val isSeries: Boolean,
    private val isFavourite: Boolean,
    private val playFocusRequester: FocusRequester,
    private val onPlayClick: () -> Unit,
    private val onTrailerClick: () -> Unit,
    private val onToggleFavourite: () -> Unit,
    private val onToggleMarkWatched: () -> Unit,
    private val watchProgressPercent: Int?,
    private val isMarkedWatched: Boolean,
    private val reactions: ReactionsState?,
    private val onToggleReaction: (String) -> Unit,
    private val onBackdropHeightPx: (Int) -> Unit,
    private val playHint: String?,
    private val continueLabel: String?,
    private val continueFraction: Float?,
    private val hasPoster: Boolean,
    private val heroActions: @Composable (Boolean) -> Unit,
    private val trailerFR: FocusRequester,
    private val backFocusRequester: FocusRequester,
    private val onUpFromHero: () -> Unit,
    private val onDownFromHero: () -> Unit,
    private val isMobile: Boolean,
    private val isResume: Boolean,
    private val barFraction: Float?,
    private val actionsFR: FocusRequester,
) {
    /**
     * Declared as an operator extension on BoxWithConstraintsScope so the body can read maxWidth.
     * It can only be called where that scope is the receiver, for example inside a
     * BoxWithConstraints content lambda combined with with(...) on this instance.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        val configuration = LocalConfiguration.current
        // Both conditions must hold. Example: a phone in landscape at 800 by 400 dp gives true
        // because 400 < 480, while a device that is not a phone never counts here, whatever its
        // height.
        val isMobileHeroLayout = isMobileDevice() && configuration.screenHeightDp < 480
        // Narrow screens and short phone screens use the compact hero instead
        if (maxWidth < 620.dp || isMobileHeroLayout) {
            // The compact layout receives only some of the fields. hasPoster, heroActions,
            // isMobile, isResume, barFraction, trailerFR, backFocusRequester, actionsFR and the up
            // and down callbacks are not passed, so they have no effect while this branch is
            // taken. Example: a maxWidth of 600 dp takes this branch on any device.
            NetflixHeroCompact(
                movieDetails = movieDetails,
                signatureColor = signatureColor,
                totalEpisodes = totalEpisodes,
                totalSeasons = totalSeasons,
                isSeries = isSeries,
                isFavourite = isFavourite,
                playFocusRequester = playFocusRequester,
                onPlayClick = onPlayClick,
                onTrailerClick = onTrailerClick,
                onToggleFavourite = onToggleFavourite,
                onToggleMarkWatched = onToggleMarkWatched,
                watchProgressPercent = watchProgressPercent,
                isMarkedWatched = isMarkedWatched,
                reactions = reactions,
                onToggleReaction = onToggleReaction,
                onBackdropHeightPx = onBackdropHeightPx,
                playHint = playHint,
                continueLabel = continueLabel,
                continueFraction = continueFraction,
            )
            // Returning here keeps the wide layout below from also composing into the same scope.
            return
        }
        // The theme typography is read once and reused by every Text below.
        val localTypography = MaterialTheme.typography
        // The Box is at least 480 dp tall and grows when the 16:9 backdrop is taller. Example: a
        // 1280 dp wide box gets a 720 dp backdrop, so the Box is 720 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 480.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Composed first, so the Row below is painted on top of it. It fills the full width at
            // 16:9 and hands onBackdropHeightPx to HeroSmoothBackdrop as its height callback.
            HeroSmoothBackdrop(
                details = movieDetails,
                fallbackColor = signatureColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
                onContentHeightMeasured = onBackdropHeightPx,
            )
            // Centered vertically in the Box and inset 56 dp at the start, top and end. Its Top
            // alignment is overridden for both columns by alignBy.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .padding(start = 56.dp, top = 56.dp, end = 56.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The text column takes 45% of the Row width. Because the poster column uses
                // alignBy with the same HeroActionsLine, the Row aligns both columns on that line
                // instead of on their tops.
                Column(
                    modifier = Modifier
                        .alignBy(HeroActionsLine)
                        .fillMaxWidth(0.45f),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The kind badge is always shown; the 1 dp divider and the studio logo appear
                    // only when movieDetails.studio is non-null.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        BrandKindBadge(
                            isSeries = isSeries,
                            iconSize = 28.dp,
                            fontSize = 13.sp,
                        )
                        // Copied to a local val so the null check smart-casts it for StudioLogo.
                        val studio = movieDetails.studio
                        if (studio != null) {
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(20.dp)
                                    .background(Color.White.copy(alpha = 0.35f)),
                            )
                            StudioLogo(
                                studio = studio,
                                height = 24.dp,
                            )
                        }
                    }

                    // The cleaned title serves both as the logo image's contentDescription and as
                    // the fallback text.
                    val title = cleanSeriesTitle(movieDetails.name)
                    // A non-blank logo URL shows the image at 85% of the column width, 60 to 130
                    // dp tall, start-aligned with ContentScale.Fit. Otherwise the title is drawn
                    // as text of up to two lines, ending in an ellipsis.
                    if (movieDetails.tmdbLogoUrl.isNotBlank()) {
                        AsyncImage(
                            model = movieDetails.tmdbLogoUrl,
                            contentDescription = title,
                            contentScale = ContentScale.Fit,
                            alignment = Alignment.CenterStart,
                            modifier = Modifier
                                .fillMaxWidth(0.85f)
                                .heightIn(min = 60.dp, max = 130.dp),
                        )
                    } else {
                        Text(
                            text = title,
                            style = localTypography.displayMedium.copy(
                                color = Color.White,
                                fontSize = 44.sp,
                                fontWeight = FontWeight.Black,
                                lineHeight = 48.sp,
                                shadow = Shadow(Color.Black.copy(alpha = 0.85f), Offset(0f, 2f), 12f),
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // Items appear in this order: release date, seasons, episodes, then the HD
                    // badge, with a DotSep after each item that is present. Example: a series
                    // dated 2021 with 3 seasons and 24 episodes reads 2021 · 3 stagioni · 24
                    // episodi · HD. With one season the seasons item is dropped, and a film with
                    // no date shows only HD.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        if (movieDetails.releaseDate.isNotBlank()) {
                            Text(
                                text = movieDetails.releaseDate,
                                style = localTypography.bodyMedium.copy(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            )
                            DotSep()
                        }

                        if (isSeries) {
                            // The season count appears only when it is above one, so a
                            // single-season series lists just its episodes.
                            if (totalSeasons > 1) {
                                Text(
                                    text = "$totalSeasons stagioni",
                                    style = localTypography.bodyMedium.copy(
                                        color = Color.White.copy(alpha = 0.85f),
                                        fontSize = 14.sp,
                                    ),
                                )
                                DotSep()
                            }
                            Text(
                                text = "$totalEpisodes episodi",
                                style = localTypography.bodyMedium.copy(
                                    color = Color.White.copy(alpha = 0.85f),
                                    fontSize = 14.sp,
                                ),
                            )
                            DotSep()
                        }

                        // The HD badge is unconditional and does not depend on any field of
                        // movieDetails.
                        Box(
                            modifier = Modifier
                                .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                                .padding(horizontal = 4.dp, vertical = 1.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Text(
                                text = stringResource(R.string.movie_badge_hd),
                                style = localTypography.labelSmall.copy(
                                    color = Color.White.copy(alpha = 0.85f),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                    }

                    DetailTracksLine(
                        audio = movieDetails.audioTracks,
                        subs = movieDetails.subTracks,
                    )

                    // The rating block appears only for a non-blank tmdbRating. The raw string is
                    // displayed exactly as stored, while the parsed value only drives the match
                    // badge.
                    if (movieDetails.tmdbRating.isNotBlank()) {
                        // Rating out of 10 scaled to a 0..100 match percentage
                        val score = movieDetails.tmdbRating.replace(',', '.').toFloatOrNull()
                        // Example: 7,4 becomes 7.4, times 10 gives 74. A value of 12 gives 120,
                        // which is clamped to 100. An unparseable string yields null, and the star
                        // rating still shows.
                        val matchPct: Int? = score?.let { (it * 10).toInt().coerceIn(0, 100) }
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // The star, the raw rating and /10 share one dark rounded pill.
                            Row(
                                modifier = Modifier
                                    .background(
                                        color = Color.Black.copy(alpha = 0.55f),
                                        shape = RoundedCornerShape(8.dp),
                                    )
                                    .padding(horizontal = 12.dp, vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                            ) {
                                Text(
                                    text = "\u2605",
                                    style = localTypography.headlineSmall.copy(
                                        color = Color(0xFFFFC107),
                                        fontSize = 26.sp,
                                    ),
                                )
                                Text(
                                    text = movieDetails.tmdbRating,
                                    style = localTypography.headlineSmall.copy(
                                        color = Color.White,
                                        fontSize = 26.sp,
                                        fontWeight = FontWeight.Black,
                                    ),
                                )
                                Text(
                                    text = "/10",
                                    style = localTypography.bodyLarge.copy(
                                        color = Color.White.copy(alpha = 0.6f),
                                        fontSize = 16.sp,
                                    ),
                                )
                            }
                            // The badge needs a parsed score of at least 50. A rating of 4.5 (45)
                            // shows only the star pill, while 5.0 shows 50% MATCH.
                            if (matchPct != null && matchPct >= 50) {
                                Box(
                                    modifier = Modifier
                                        .background(
                                            color = Color(0xFF46D369).copy(alpha = 0.18f),
                                            shape = RoundedCornerShape(8.dp),
                                        )
                                        .border(1.5.dp, Color(0xFF46D369), RoundedCornerShape(8.dp))
                                        .padding(horizontal = 12.dp, vertical = 8.dp),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    Text(
                                        text = "$matchPct% MATCH",
                                        style = localTypography.titleMedium.copy(
                                            color = Color(0xFF46D369),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Black,
                                            letterSpacing = 1.sp,
                                        ),
                                    )
                                }
                            }
                        }
                    }

                    // The synopsis is skipped when it is blank or exactly equal to the name;
                    // otherwise it is capped at three lines.
                    if (movieDetails.description.isNotBlank() && movieDetails.description != movieDetails.name) {
                        Text(
                            text = movieDetails.description,
                            style = localTypography.bodyMedium.copy(
                                color = Color.White.copy(alpha = 0.9f),
                                fontSize = 15.sp,
                                lineHeight = 22.sp,
                                shadow = Shadow(Color.Black.copy(alpha = 0.7f), Offset(0f, 1f), 6f),
                            ),
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // These 8 dp add to the column's 10 dp spacing, giving extra room above the
                    // actions.
                    Spacer(Modifier.height(8.dp))

                    // focusGroup makes the buttons and the inline heroActions one focus group for
                    // directional navigation.
                    Column(
                        modifier = Modifier.focusGroup(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The play column sits on the left and the trailer button on the right.
                        // Top alignment keeps the trailer button level with Play even when a
                        // progress bar or hint makes the play column taller.
                        Row(
                            modifier = Modifier.heroActionsLine(27.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // Remembered with both callbacks as keys, so a new handler is
                                // built only when either lambda changes. As a preview key handler
                                // it sees key events before the button handles them.
                                val playLeftDownHandler = remember(onUpFromHero, onDownFromHero) {
                                    NetflixHeroKeyHandler(onUpFromHero = onUpFromHero, onDownFromHero = onDownFromHero)
                                }
                                // onPlayClick serves both as the Button's onClick and through
                                // tvTouchClick. isResume switches the fill from NetflixRed to an
                                // off-white with dark text, and the focused border is StrawGold in
                                // both cases.
                                Button(
                                    onClick = onPlayClick,
                                    modifier = Modifier
                                        .width(220.dp)
                                        .height(54.dp)
                                        .focusRequester(playFocusRequester)
                                        .focusProperties {
                                            // Up from Play always targets backFocusRequester
                                            // instead of the default directional search.
                                            up = backFocusRequester
                                        }
                                        .onPreviewKeyEvent(playLeftDownHandler)
                                        .tvTouchClick(onClick = onPlayClick),
                                    scale = if (isMobile) {
                                        // On mobile the button never changes size; on other
                                        // devices it grows to 1.06 when focused and shrinks to
                                        // 0.97 when pressed.
                                        ButtonDefaults.scale(scale = 1f, focusedScale = 1f, pressedScale = 1f)
                                    } else {
                                        ButtonDefaults.scale(focusedScale = 1.06f, pressedScale = 0.97f)
                                    },
                                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                                    colors = if (isResume) ButtonDefaults.colors(
                                        containerColor = Color(0xFFF2EEEA),
                                        contentColor = Color(0xFF141414),
                                        focusedContainerColor = Color.White,
                                        focusedContentColor = Color(0xFF141414)
                                    ) else ButtonDefaults.colors(
                                        containerColor = NetflixRed,
                                        contentColor = Color.White,
                                        focusedContainerColor = Color(0xFFFF1A26),
                                        focusedContentColor = Color.White
                                    ),
                                    border = ButtonDefaults.border(
                                        focusedBorder = Border(
                                            border = BorderStroke(2.5.dp, StrawGold),
                                            shape = RoundedCornerShape(8.dp)
                                        )
                                    ),
                                    contentPadding = PaddingValues(0.dp)
                                ) {
                                    with(HeroPlayButtonContent(isResume = isResume, continueLabel = continueLabel, watchProgressPercent = watchProgressPercent)) { Content() }
                                }
                                // Shown only for a non-null barFraction: a 220 dp track, the same
                                // width as Play, with a NetflixRed fill covering barFraction of
                                // it. Example: 0.25 fills 55 dp.
                                if (barFraction != null) {
                                    Spacer(Modifier.height(6.dp))
                                    Box(modifier = Modifier.width(220.dp).height(3.dp).clip(RoundedCornerShape(2.dp)).background(Color.White.copy(alpha = 0.2f)), contentAlignment = Alignment.TopStart) {
                                        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(barFraction).background(NetflixRed))
                                    }
                                }
                                // The hint is kept to one line at the Play button's 220 dp width
                                // and is drawn in StrawGold with a shadow.
                                if (playHint != null) {
                                    Spacer(Modifier.height(6.dp))
                                    Text(text = playHint, style = localTypography.bodySmall.copy(color = StrawGold, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, shadow = Shadow(Color.Black.copy(alpha = 0.7f), Offset(0f, 1f), 6f)), maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.width(220.dp))
                                }
                            }

                            // A non-blank trailerUrl is used first. Otherwise the first tmdbVideos
                            // entry whose type contains Trailer, in any case, becomes a YouTube
                            // watch URL; if neither exists the result is null. The URL only
                            // decides whether the button is enabled and is not passed to
                            // onTrailerClick.
                            val trailerUrl = movieDetails.trailerUrl.ifBlank { null }
                                ?: movieDetails.tmdbVideos.find { it.type.contains("Trailer", ignoreCase = true) }?.let {
                                    "https://www.youtube.com/watch?v=${it.youtubeId}"
                                }

                            // Without a trailer the button stays visible but does nothing
                            val trailerAction: () -> Unit = if (trailerUrl != null) onTrailerClick else { {} }

                            // Keyed on hasPoster as well as on both callbacks, so the handler is
                            // rebuilt when the poster column appears or disappears.
                            val rightTrailerHandler = remember(onUpFromHero, hasPoster, onDownFromHero) {
                                HeroKeyHandler(
                                    onUpFromHero = onUpFromHero,
                                    hasPoster = hasPoster,
                                    onDownFromHero = onDownFromHero
                                )
                            }
                            // Dimmed to 40% opacity when there is no trailer, but it still takes
                            // focus through trailerFR and still receives key events.
                            Button(
                                onClick = trailerAction,
                                modifier = Modifier
                                    .width(190.dp)
                                    .height(54.dp)
                                    .alpha(if (trailerUrl != null) 1f else 0.4f)
                                    .focusRequester(trailerFR)
                                    .focusProperties {
                                        up = backFocusRequester
                                        // Right is redirected to actionsFR only when hasPoster is
                                        // true, which is when heroActions is composed in the
                                        // poster column to the right; otherwise the default
                                        // directional search decides.
                                        if (hasPoster) right = actionsFR
                                    }
                                    .onPreviewKeyEvent(rightTrailerHandler)
                                    .tvTouchClick(onClick = trailerAction),
                                scale = if (isMobile) {
                                    ButtonDefaults.scale(scale = 1f, focusedScale = 1f, pressedScale = 1f)
                                } else {
                                    ButtonDefaults.scale(focusedScale = 1.06f, pressedScale = 0.97f)
                                },
                                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                                colors = ButtonDefaults.colors(
                                    containerColor = Color(0x66303030),
                                    contentColor = Color.White,
                                    focusedContainerColor = Color(0x99505050),
                                    focusedContentColor = Color.White
                                ),
                                border = ButtonDefaults.border(
                                    border = Border(
                                        border = BorderStroke(1.5.dp, Color.White.copy(alpha = 0.45f)),
                                        shape = RoundedCornerShape(8.dp)
                                    ),
                                    focusedBorder = Border(
                                        border = BorderStroke(2.5.dp, StrawGold),
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                ),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                // The content is told whether a trailer exists, matching the
                                // dimmed state above.
                                with(HeroTrailerButtonContent(trailerUrl != null)) { Content() }
                            }
                        }
                        // Without a poster, heroActions is composed inline under the buttons with
                        // false. With a poster it is composed under the poster with true, so
                        // exactly one of the two calls runs per composition.
                        if (!hasPoster) {
                            heroActions(false)
                        }
                    }
                }

                // The weighted spacer takes the width left over after the 45% column and pushes
                // the poster column to the end edge.
                Spacer(Modifier.weight(1f))
                if (hasPoster) {
                    Column(
                        modifier = Modifier.alignBy(HeroActionsLine),
                        verticalArrangement = Arrangement.spacedBy(22.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A fixed 200 by 300 dp card. The shadow is applied before the clip, so it
                        // is drawn outside the rounded corners rather than being clipped away.
                        Box(
                            modifier = Modifier
                                .width(200.dp)
                                .height(300.dp)
                                .shadow(24.dp, RoundedCornerShape(10.dp))
                                .clip(RoundedCornerShape(10.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A null contentDescription leaves the poster undescribed for
                            // accessibility services. ContentScale.Crop fills the 2:3 box and
                            // trims whatever overflows.
                            AsyncImage(
                                model = movieDetails.posterUri,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                        heroActions(true)
                    }
                }
            }
        }
    }
}
