/*
 * Builds the top of the favourites screen for a TV layout. It draws a blurred collage of backdrop
 * images under stacked gradient layers, a pulsing heart badge, a title block with saved-title
 * counts and, on the wide layout only, a fanned stack of up to three posters. The `compact` flag
 * picks sizes and paddings and decides which pieces appear, and it is passed from the header down
 * to the count line. Two extension functions convert between FilterList and FavouriteTypeTab in
 * both directions. FavouritesTypePills draws one pill per tab and attaches the caller's
 * FocusRequester to the selected pill.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.LucideIcon
import com.eltarex.stream.presentation.common.strawGold
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.bebasNeue

/**
 * Palette shared by the header gradients, the heart badge, the accent rule and the selected pill.
 */
private val FavRed = Color(0xFFE50914)
private val FavRedDeep = Color(0xFF6E0007)
private val FavInk = Color(0xFF050505)

@Composable
fun FavouritesHeroHeader(
    all: List<Movie>,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Compact rounds all four corners so it reads as a card, while the wide header rounds only the
    // bottom corners and keeps a square top edge.
    val shape = if (compact) RoundedCornerShape(18.dp) else RoundedCornerShape(
        bottomStart = 24.dp,
        bottomEnd = 24.dp
    )
    // A blank backdrop falls back to the poster, and a title with both blank is dropped.
    // Duplicates are removed before taking 3 (compact) or 4 columns. For example, five titles
    // where two share a backdrop give four distinct URIs, of which compact keeps three. The list
    // is recomputed only when `all` changes.
    val backdropUris = remember(all) {
        all.mapNotNull { it.backdropUri.ifBlank { it.posterUri }.takeIf { e -> e.isNotBlank() } }
            .distinct().take(if (compact) 3 else 4)
    }
    // At most three posters are kept because the fan below lays out one, two or three cards.
    val posterUris = remember(all) {
        all.mapNotNull { it.posterUri.takeIf { p -> p.isNotBlank() } }.distinct().take(3)
    }

    // Layers inside this Box are drawn in declaration order: collage, side fade, bottom fade,
    // optional watermark, accent rule, then the content row on top.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(if (compact) 124.dp else 190.dp)
            .clip(shape)
            .background(Color(0xFF0B0B0B))
    ) {
        // Blurred backdrop collage
        if (backdropUris.isNotEmpty()) {
            // The context is read here because the `remember` calculation lambda below is not
            // composable and cannot read LocalContext itself.
            val cCtx = LocalContext.current
            // Each image takes weight 1f, so the columns split the width equally. The blur applies
            // to the whole row, so column seams soften together.
            Row(
                modifier = Modifier
                    .matchParentSize()
                    .blur(if (compact) 8.dp else 12.dp)
            ) {
                // `remember(uri)` is keyed per position in the loop, so a request is rebuilt only
                // when the URI at that position changes. The 480x270 size limits the decode to a
                // small bitmap, which is enough under the blur.
                backdropUris.forEach { uri ->
                    val req = remember(uri) {
                        coil.request.ImageRequest.Builder(cCtx).data(uri).size(480, 270)
                            .crossfade(300).build()
                    }
                    coil.compose.AsyncImage(
                        model = req,
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        placeholder = remember { ColorPainter(Color(0xFF141414)) },
                        error = remember { ColorPainter(Color(0xFF141414)) },
                        contentScale = ContentScale.Crop,
                        alpha = 0.62f,
                    )
                }
            }
        }

        // Left-to-right dark fade
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.horizontalGradient(
                        0f to FavInk.copy(alpha = 0.94f),
                        0.45f to FavInk.copy(alpha = 0.7f),
                        1f to FavInk.copy(alpha = 0.3f),
                    )
                )
                .drawBehind {
                    // Both glows are placed relative to the measured size, so they scale with the
                    // 124dp or 190dp header height.
                    val w = size.width
                    val h = size.height
                    // Red glow from the left
                    drawRect(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                FavRed.copy(alpha = 0.42f),
                                FavRedDeep.copy(alpha = 0.18f),
                                Color.Transparent,
                            ),
                            start = Offset(0f, h),
                            end = Offset(w * 0.65f, 0f),
                        )
                    )
                    // Soft red spot centred at 10% of the width and 55% of the height, with a
                    // radius of 35% of the width. On a 1000px-wide header the centre is at x=100
                    // and the radius is 350px.
                    drawRect(
                        brush = Brush.radialGradient(
                            colors = listOf(FavRed.copy(alpha = 0.3f), Color.Transparent),
                            center = Offset(w * 0.1f, h * 0.55f),
                            radius = w * 0.35f,
                        )
                    )
                }
        )

        // Bottom fade
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Black.copy(alpha = 0.25f),
                        0.45f to Color.Transparent,
                        1f to FavInk.copy(alpha = 0.8f),
                    )
                )
        )

        // Background heart (watermark) when no posters
        if (posterUris.isEmpty()) {
            // Drawn only when posterUris is empty. In that case the poster fan is also absent, and
            // the tilted heart sits half off the right edge through its positive x offset.
            LucideIcon(
                name = "mugi-heart-fill",
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .offset(x = if (compact) 24.dp else 40.dp)
                    .graphicsLayer { rotationZ = -12f },
                tint = FavRed.copy(alpha = 0.1f),
                size = if (compact) 130.dp else 240.dp,
            )
        }

        // Bottom accent rule
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .height(2.dp)
                .background(
                    Brush.horizontalGradient(
                        listOf(FavRed.copy(alpha = 0.95f), strawGold.copy(alpha = 0.85f), Color.Transparent)
                    )
                )
        )

        // Declared last so the heart, the text and the fan render above every gradient layer.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = if (compact) 18.dp else 44.dp,
                    end = if (compact) 14.dp else 36.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 16.dp else 28.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge is 54dp in compact and 88dp wide. That choice also sets the border width
            // inside FavouriteHeartMark.
            FavouriteHeartMark(if (compact) 54.dp else 88.dp)
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // A literal label, unlike the title below, which is read from a string resource.
                Text(
                    "LA TUA COLLEZIONE",
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = strawGold,
                        fontSize = if (compact) 12.sp else 16.sp,
                        fontFamily = bebasNeue,
                        letterSpacing = if (compact) 2.sp else 3.sp
                    ),
                )
                Text(
                    stringResource(R.string.nav_my_list),
                    maxLines = 1,
                    style = MaterialTheme.typography.displaySmall.copy(
                        color = Color.White,
                        fontSize = if (compact) 20.sp else 36.sp,
                        fontWeight = FontWeight.Black,
                    ),
                )
                // The count line receives the full list and does its own series and film split.
                FavouritesCountLine(all, compact)
            }
            // The fan appears only on the wide layout and only when at least one poster URI
            // exists.
            if (!compact && posterUris.isNotEmpty()) {
                FavouritesPosterFan(posterUris)
            }
        }
    }
}

@Composable
private fun FavouritesCountLine(all: List<Movie>, compact: Boolean) {
    // Total counts every title in `all`, including those left out of the collage for lack of
    // images.
    val total = all.size
    val series = remember(all) { all.count { it.isSeries } }
    // Any title that isSeries does not claim is counted as a film.
    val movies = total - series
    // Singular and plural wording: 0 gives the empty message, 1 gives the singular, and 5 gives "5
    // titoli salvati".
    val label = when {
        total == 0 -> "Nessun titolo salvato"
        total == 1 -> "1 titolo salvato"
        else -> "$total titoli salvati"
    }
    Row(
        modifier = Modifier.padding(top = if (compact) 2.dp else 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = Color.White.copy(alpha = 0.82f),
                fontSize = if (compact) 12.sp else 15.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
        // The breakdown appears only on the wide layout and only when both kinds are present. With
        // 5 titles of which 2 are series it reads "· 3 film · 2 serie". An all-film list shows
        // just the total.
        if (!compact && movies > 0 && series > 0) {
            Text(
                "· $movies film · $series serie",
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 15.sp,
                ),
            )
        }
    }
}

@Composable
private fun FavouriteHeartMark(size: Dp) {
    // The transition runs forever, easing from 0.35 to 0.8 over 1700ms and then back, because
    // RepeatMode.Reverse plays it in both directions.
    val tf = rememberInfiniteTransition(label = "fav-heart-beat")
    val beat by tf.animateFloat(
        0.35f, 0.8f,
        infiniteRepeatable(tween(1700, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "fav-heart-glow"
    )
    Box(modifier = Modifier.size(size), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    // The same beat value drives both the glow's opacity and its size, so it
                    // brightens as it grows.
                    alpha = beat
                    // The scale runs from 1.25 + 0.35 × 0.35 = 1.3725 up to 1.25 + 0.8 × 0.35 =
                    // 1.53. The glow therefore always extends past the badge, since graphicsLayer
                    // scaling draws outside the layout bounds.
                    val s = 1.25f + beat * 0.35f
                    scaleX = s
                    scaleY = s
                }
                .background(
                    Brush.radialGradient(listOf(FavRed.copy(alpha = 0.75f), Color.Transparent)),
                    CircleShape
                )
        )
        // The solid badge is drawn over the glow. Its border is 1dp below 64dp, so compact (54dp)
        // gets 1dp and wide (88dp) gets 1.5dp.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(FavRed, FavRedDeep)))
                .border(
                    if (size < 64.dp) 1.dp else 1.5.dp,
                    Brush.linearGradient(listOf(strawGold, strawGold.copy(alpha = 0.25f), strawGold)),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // A white-to-clear sheen over the top half gives the badge a glossy highlight, and the
            // circle clip keeps it round.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.White.copy(alpha = 0.22f),
                            0.5f to Color.Transparent,
                        )
                    )
            )
            // The heart is 48% of the badge, for example 88dp gives 42.24dp.
            LucideIcon(name = "mugi-heart-fill", contentDescription = null, tint = Color.White, size = size * 0.48f)
        }
    }
}

@Composable
private fun FavouritesPosterFan(posterUris: List<String>) {
    val ctx = LocalContext.current
    val cardW = 90.dp
    val cardGap = 58.dp
    val n = posterUris.size
    // Each Triple is (slot, rotation in degrees, poster index). List order is draw order and
    // z-order. With three posters the untilted middle card (slot 1) comes last, so it stacks above
    // the two cards tilted ±9°.
    val fan = when {
        n == 1 -> listOf(Triple(0, 0f, 0))
        n == 2 -> listOf(Triple(0, -7f, 0), Triple(1, 7f, 1))
        else -> listOf(Triple(0, -9f, 0), Triple(2, 9f, 2), Triple(1, 0f, 1))
    }
    // The stage width is 58dp × (count − 1) + 90dp + 16dp. Three cards give 222dp and one card
    // gives 106dp.
    val stageCount = if (posterUris.size >= 3) 3 else posterUris.size
    Box(
        modifier = Modifier
            .width(cardGap * (stageCount - 1) + cardW + 16.dp)
            .fillMaxHeight(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // stackIndex becomes the zIndex, so later entries in `fan` cover earlier ones where cards
        // overlap.
        fan.forEachIndexed { stackIndex, (slot, rot, posterIndex) ->
            val center = stageCount == 3 && slot == 1
            // The fan branch is picked from n, so for one to three posters every posterIndex is
            // below n.
            val uri = posterUris[posterIndex]
            val req = remember(uri) {
                coil.request.ImageRequest.Builder(ctx).data(uri).size(200, 300).crossfade(250).build()
            }
            // Each card sits at x = 58dp × slot + 8dp, so slots 0, 1 and 2 land at 8dp, 66dp and
            // 124dp. Each 90dp card overlaps its neighbour by 32dp.
            coil.compose.AsyncImage(
                model = req,
                contentDescription = null,
                modifier = Modifier
                    .zIndex(stackIndex.toFloat())
                    .offset(x = cardGap * slot + 8.dp)
                    .width(cardW)
                    .aspectRatio(2f / 3f)
                    .graphicsLayer {
                        rotationZ = rot
                        // The centre card is enlarged to 1.08 and the side cards shrink to 0.96,
                        // which adds depth on top of the rotation.
                        val s = if (center) 1.08f else 0.96f
                        scaleX = s
                        scaleY = s
                        // The shadow takes its outline from the rounded shape set just below.
                        // Clipping to that shape rounds the image corners too.
                        shadowElevation = 14.dp.toPx()
                        shape = RoundedCornerShape(8.dp)
                        clip = true
                    }
                    .border(
                        1.dp,
                        Color.White.copy(alpha = if (center) 0.28f else 0.12f),
                        RoundedCornerShape(8.dp)
                    ),
                placeholder = remember { ColorPainter(Color(0xFF1A1A1A)) },
                error = remember { ColorPainter(Color(0xFF1A1A1A)) },
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Only movies gives Movies and only TV shows gives Series. Both conditions or neither map to All,
 * so a mixed filter never selects a single-type tab.
 */
fun FilterList.toFavouriteTab(): FavouriteTypeTab {
    val m = items.contains(FilterCondition.Movies)
    val s = items.contains(FilterCondition.TvShows)
    return when {
        m && !s -> FavouriteTypeTab.Movies
        s && !m -> FavouriteTypeTab.Series
        else -> FavouriteTypeTab.All
    }
}

/**
 * This is the inverse mapping. Every tab survives a round trip, for example All gives an empty
 * list, which maps back to All.
 */
fun FavouriteTypeTab.toFilterList(): FilterList = when (this) {
    FavouriteTypeTab.All -> FilterList(emptyList())
    FavouriteTypeTab.Movies -> FilterList(listOf(FilterCondition.Movies))
    FavouriteTypeTab.Series -> FilterList(listOf(FilterCondition.TvShows))
}

@Composable
fun FavouritesTypePills(
    selected: FavouriteTypeTab,
    compact: Boolean,
    selectedFR: FocusRequester,
    onSelect: (FavouriteTypeTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // List order sets the on-screen order of the pills from left to right.
    val pills = listOf(
        FavouriteTypeTab.All to "Tutti",
        FavouriteTypeTab.Movies to stringResource(R.string.favorites_movies),
        FavouriteTypeTab.Series to stringResource(R.string.favorites_tv_shows),
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = if (compact) 2.dp else 4.dp,
                bottom = if (compact) 2.dp else 10.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the selected pill carries selectedFR, so the caller can move focus onto the active
        // tab. Clicking the already-selected pill is ignored and never calls onSelect.
        pills.forEach { (v, label) ->
            val sel = v == selected
            FavouritePill(
                label = label,
                selected = sel,
                small = compact,
                modifier = if (sel) Modifier.focusRequester(selectedFR) else Modifier,
                onClick = { if (!sel) onSelect(v) },
            )
        }
    }
}

@Composable
private fun FavouritePill(
    label: String,
    selected: Boolean,
    small: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The label sets its own colour in the style, which overrides the surface's content colour.
    // Focus is therefore tracked here to turn the text black on the white focused container.
    var focused by remember { mutableStateOf(false) }
    // The same onClick is given to the Surface and to tvTouchClick. The selected pill is red when
    // unfocused, and every pill turns white when focused.
    Surface(
        onClick = onClick,
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) FavRed else Color.White.copy(alpha = 0.1f),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        // With softWrap off and a single line, the label stays on one line, and the pill sizes
        // itself to the text plus its padding.
        Text(
            label,
            modifier = Modifier.padding(
                horizontal = if (small) 16.dp else 20.dp,
                vertical = if (small) 8.dp else 10.dp
            ),
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge.copy(
                color = if (focused) Color.Black else Color.White,
                fontSize = if (small) 13.sp else 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            ),
        )
    }
}
