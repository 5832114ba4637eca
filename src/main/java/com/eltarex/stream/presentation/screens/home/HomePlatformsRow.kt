/*
 * Renders the home screen's platforms row from three state flows of PlatformsViewModel: a header,
 * then either an error banner, a six-tile skeleton or a lazily composed row of brand cards keyed
 * by slug. Card clicks pass only the platform slug upward, and the retry button calls the view
 * model's load(). Each BrandCard takes its tint from the backend color string and its frame colors
 * from BrandPalette by slug. It picks a logo in order: a typographic wordmark, then a white-tinted
 * local drawable from localBrandLogoOverride, then a remote image with a wordmark sized by
 * wordmarkSize as placeholder. getBrandBg builds a separate diagonal gradient from a brand color.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.common.BrandLogoImage
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel
import com.eltarex.stream.presentation.theme.BrandLogoTone
import com.eltarex.stream.presentation.theme.BrandPalette
import com.eltarex.stream.presentation.theme.bebasNeue
import com.eltarex.stream.presentation.theme.cinematicBrandBackground
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Home row listing the streaming platforms as brand cards.
 *
 *  - Shows a skeleton row while loading and nothing is available yet.
 *  - Shows an error banner with a retry button when loading failed.
 *  - Renders nothing at all when there are no platforms, no loading and
 *    no error.
 */
@Composable
fun HomePlatformsRow(
    onPlatformClick: (slug: String) -> Unit,
    modifier: Modifier = Modifier,
    model: PlatformsViewModel = hiltViewModel(),
) {
    // The three flows are collected independently with lifecycle awareness, so platforms, loading
    // and error can change in separate recompositions; every branch below reads all three
    // together.
    val platforms by model.platforms.collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()
    val error by model.error.collectAsStateWithLifecycle()

    // Returning before the Column also drops the header, so the section takes no space at all. If
    // platforms is non-empty, an error or a running load is ignored and the existing cards stay on
    // screen.
    if (platforms.isEmpty() && !loading && error == null) return

    // The header is drawn in every case that reaches here, so the banner, skeleton and card row
    // all appear under the same title.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ── Section header ─────────────────────────────────────────────────
        // Icon and section title, left-aligned at 56dp.
        Row(
            modifier = Modifier.padding(start = 56.dp, top = 12.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Its tint is the same ARGB literal as the error banner's accent, so the header icon
            // and the retry button share one red.
            Icon(
                imageVector = Icons.Filled.Apps,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color(0xFFE50914),
            )
            // The title is a string resource, so its text follows the device locale.
            Text(
                text = stringResource(R.string.home_platforms_title),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }

        when {
            // Branch order matters: with an empty list, an error wins over loading, so a retry
            // that sets loading but keeps the old error still shows the banner. The `!!` is needed
            // because a `by`-delegated property cannot be smart-cast after the null check in the
            // condition.
            error != null && platforms.isEmpty() -> PlatformsErrorBanner(
                message = error!!,
                onRetry = { model.load() },
            )
            // Reached only with no error and no platforms while loading, so the skeleton never
            // replaces cards that are already loaded.
            loading && platforms.isEmpty() -> PlatformsSkeletonRow()
            else -> {
                // Initial D-pad focus goes to the first brand card.
                val focusRestorer = createInitialFocusRestorerModifiers()
                // The parent half of the focus-restorer pair goes on the LazyRow, and the child
                // half goes on exactly one item below. The two halves are meant to be used
                // together.
                LazyRow(
                    modifier = Modifier.then(focusRestorer.parentModifier),
                    // Vertical padding leaves room for the focused
                    // (scaled-up) card and its glow.
                    contentPadding = PaddingValues(
                        start = 56.dp,
                        top = 28.dp,
                        end = 56.dp,
                        bottom = 32.dp,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // Keys come from the slug, so a card keeps its composition state across list
                    // updates. Compose rejects duplicate keys in one lazy list, so two platforms
                    // with the same slug would fail here.
                    itemsIndexed(
                        items = platforms,
                        key = { _, p -> p.slug },
                    ) { index, platform ->
                        val itemModifier = if (index == 0) {
                            // Only index 0 gets the child modifier, making the first brand card
                            // the initial focus target. If the list is reordered, a different card
                            // becomes the target.
                            focusRestorer.childModifier
                        } else {
                            // Every other card gets a plain Modifier, so they take no part in
                            // initial focus.
                            Modifier
                        }
                        // The lambda captures this item's slug, so the caller gets the slug string
                        // and never the PlatformDto.
                        BrandCard(
                            platform = platform,
                            modifier = itemModifier,
                            onClick = { onPlatformClick(platform.slug) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shown only while the first load runs with an empty list. It uses the same padding, spacing and
 * tile size as the real row, so the header and surrounding sections do not shift when the cards
 * arrive.
 */
@Composable
private fun PlatformsSkeletonRow(
) {
    // It has no focusable children, so D-pad focus skips the skeleton while it is visible.
    LazyRow(
        // Same geometry as the real brand cards (244x139 dp tiles, same
        // padding and spacing).
        contentPadding = PaddingValues(
            start = 56.dp,
            top = 28.dp,
            end = 56.dp,
            bottom = 32.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Six fixed tiles with keys skel_0 to skel_5. The count does not depend on how many
        // platforms will arrive.
        items(6, key = { "skel_$it" }) {
            // Each tile is a non-interactive Box: a 4% white fill and a 6% white hairline on a
            // 14dp radius, which matches the corner of the real card's inner Surface.
            Box(
                modifier = Modifier
                    .width(244.dp)
                    .height(139.dp)
                    .background(
                        color = Color.White.copy(alpha = 0.04f),
                        shape = RoundedCornerShape(14.dp),
                    )
                    .border(
                        width = 1.dp,
                        color = Color.White.copy(alpha = 0.06f),
                        shape = RoundedCornerShape(14.dp),
                    ),
            )
        }
    }
}

/**
 * Shown only when the list is empty and an error is set. The message string is passed unchanged as
 * the format argument of the error string resource, and the button calls onRetry.
 */
@Composable
private fun PlatformsErrorBanner(
    message: String,
    onRetry: () -> Unit,
) {
    // The retry button gets a stronger red fill while focused.
    var focused by remember { mutableStateOf(false) }
    // The chip uses this color at 18% alpha, the idle button at 75%, and the focused button at
    // full opacity through focusedContainerColor.
    val accent = Color(0xFFE50914)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 56.dp, vertical = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Error message chip.
        Box(
            modifier = Modifier
                .background(
                    color = accent.copy(alpha = 0.18f),
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(horizontal = 14.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // stringResource substitutes message into the resource's format placeholder, so the
            // resource must declare one argument.
            Text(
                text = stringResource(R.string.home_platforms_error, message),
                color = Color.White.copy(alpha = 0.78f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // Retry button.
        Surface(
            onClick = onRetry,
            modifier = Modifier
                .height(40.dp)
                .width(140.dp)
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onRetry),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = accent.copy(alpha = if (focused) 0.95f else 0.75f),
                contentColor = Color.White,
                focusedContainerColor = accent,
                focusedContentColor = Color.White,
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White),
                    shape = RoundedCornerShape(8.dp),
                ),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
        ) { }
    }
}

/**
 * Draws one 244x139 dp tile for a platform. The Surface inside handles focus, click, glow and
 * scale, and the inner Box layers the logo over the background with a count badge in the corner.
 */
@Composable
fun BrandCard(
    platform: PlatformDto,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    // Catching Throwable turns any unparsable or missing color string into the dark grey fallback,
    // so one bad backend value cannot crash the row. For example, "#RRGGBB" and "#AARRGGBB"
    // strings parse; a value like "blue-ish" falls back.
    val brandColor = try {
        val parsed = android.graphics.Color.parseColor(platform.color)
        Color(parsed)
    } catch (_: Throwable) {
        // The same grey is the base bgColor in getBrandBg.
        Color(0xFF1A1A1A)
    }
    // The tone only affects the placeholder wordmark color below: a DARK tone gives black text and
    // any other tone gives white.
    val tone = BrandPalette.tone(platform.slug)
    val isDarkBg = tone == BrandLogoTone.DARK

    // Tarjeta 244x139 dp (aprox. 16:9). Padding externo mínimo para el
    // scale-up de focus (1.14x).
    Box(
        modifier = modifier
            .width(244.dp)
            .height(139.dp)
            .padding(2.dp)
            .background(
                color = brandColor.copy(alpha = 0.06f),
                shape = RoundedCornerShape(16.dp),
            )
            .border(
                width = 1.dp,
                color = BrandPalette.hairlineColor(platform.slug),
                shape = RoundedCornerShape(16.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The focused and unfocused container colors are the same, so focus shows only through the
        // 3dp gradient border, the glow and the scale. At 1.14x a 244dp card grows about 17dp on
        // each side, which fits within the 20dp gap between cards.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(14.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = BrandPalette.containerColor(platform.slug),
                contentColor = Color.White,
                focusedContainerColor = BrandPalette.containerColor(platform.slug),
                focusedContentColor = Color.White,
            ),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(
                        1.dp,
                        BrandPalette.hairlineColor(platform.slug),
                    ),
                    shape = RoundedCornerShape(14.dp),
                ),
                // Focused: 3dp gradient rim (brand color → white → brand
                // color), together with the scale and the brand glow.
                focusedBorder = Border(
                    border = BorderStroke(
                        3.dp,
                        Brush.linearGradient(
                            colors = listOf(
                                brandColor,
                                Color.White,
                                brandColor.copy(alpha = 0.85f),
                            ),
                        ),
                    ),
                    shape = RoundedCornerShape(14.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = brandColor,
                    elevation = 14.dp,
                ),
            ),
            scale = ClickableSurfaceDefaults.scale(
                focusedScale = 1.14f,
                pressedScale = 0.97f,
            ),
        ) {
            // It fills the whole Surface and centers the logo. The slug and parsed brand color go
            // to cinematicBrandBackground with animated = false.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .cinematicBrandBackground(platform.slug, brandColor, animated = false),
                contentAlignment = Alignment.Center,
            ) {
                // ── Brand wordmark / logo ─────────────────────────────────
                //   1. abc en Bebas Neue,
                //   2. drawable local tintado en blanco,
                //   3. logo remoto (wordmark en mayúsculas como fallback).
                val localLogo = localBrandLogoOverride(platform.slug)
                // With SrcIn the drawable's alpha stays as it is and every visible pixel becomes
                // white, so a multi-colored drawable renders as a flat white silhouette.
                val whiteTintFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)
                // Checks run top to bottom, so the "abc" slug never consults the local or remote
                // logos. A slug that has a local drawable never triggers a remote fetch.
                when {
                    // The match is an exact, case-sensitive string comparison, so "ABC" or
                    // "abc-news" goes on to the later branches.
                    platform.slug == "abc" -> {
                        // abc: wordmark tipográfico blanco grueso.
                        Text(
                            text = "abc",
                            style = MaterialTheme.typography.displaySmall.copy(
                                color = Color.White,
                                fontSize = 56.sp,
                                fontWeight = FontWeight.Black,
                                fontFamily = bebasNeue,
                                letterSpacing = (-1).sp,
                            ),
                        )
                    }
                    // A local drawable overrides both logo URLs from the DTO.
                    localLogo != null -> {
                        // Drawable local tintado en blanco.
                        Image(
                            painter = painterResource(localLogo),
                            contentDescription = platform.name,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 28.dp, vertical = 22.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = whiteTintFilter,
                        )
                    }
                    else -> {
                        // Logo remoto; si no se puede mostrar, wordmark con
                        // el nombre de la plataforma.
                        BrandLogoImage(
                            url = platform.logoSvg,
                            altUrl = platform.logo,
                            contentDescription = platform.name,
                            domain = platform.domain,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = 28.dp, vertical = 22.dp),
                            placeholder = {
                                Text(
                                    text = platform.name.uppercase(),
                                    style = MaterialTheme.typography.headlineMedium.copy(
                                        color = if (isDarkBg) Color.Black else Color.White,
                                        fontSize = wordmarkSize(platform.name).sp,
                                        fontWeight = FontWeight.Black,
                                        fontFamily = bebasNeue,
                                        letterSpacing = 2.sp,
                                    ),
                                )
                            },
                        )
                    }
                }

                // Count badge in the bottom-end corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .background(
                            color = BrandPalette.counterBadgeBg(platform.slug),
                            shape = RoundedCornerShape(4.dp),
                        )
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The raw count is shown as is, with no cap or abbreviation, so a large number
                    // widens the badge toward the logo.
                    Text(
                        text = platform.count.toString(),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }

    }
}

/** Diagonal gradient using the brand color as the dominant stop. */
@Suppress("UnusedParameter")
fun getBrandBg(slug: String, brandColor: Color): Brush {
    // This base grey and the two darker stops below are fixed; only the first stop depends on the
    // brand color.
    val bgColor = Color(0xFF1A1A1A)
    val bgDeep = Color(0xFF0A0A0A)
    val bgAccent = Color(0xFF0D0D0D)
    // Four colors are spread evenly at 0, 1/3, 2/3 and 1 along a diagonal from pixel (0,0) to
    // (1200,700). The first stop is the brand color at 18% alpha, so whatever lies beneath shows
    // through at the top-left. The default clamp mode extends bgDeep past the end point.
    return Brush.linearGradient(
        colors = listOf(
            brandColor.copy(alpha = 0.18f),
            bgColor,
            bgAccent,
            bgDeep,
        ),
        start = Offset(0f, 0f),
        end = Offset(1200f, 700f),
    )
}

/** Wordmark font size (sp) for a brand name: shorter names get bigger text. */
fun wordmarkSize(name: String): Int = when {
    // The thresholds are inclusive and count characters, not rendered width. A 6-character name
    // gets 38sp, 7 to 10 get 30, and an empty name also gets 38.
    name.length <= 6 -> 38
    name.length <= 10 -> 30
    // For example, a 12-character name gets 24sp and a 15-character name falls through to 20sp.
    name.length <= 14 -> 24
    else -> 20
}

/**
 * Local drawable logo for a brand slug, used instead of the one fetched
 * from the backend.
 * Returns null when the slug has no local override (remote logo is used).
 *
 * The drawables are tinted white at render time (see BrandCard).
 */
@DrawableRes
fun localBrandLogoOverride(slug: String): Int? = when (slug) {
    "nbc" -> R.drawable.brand_nbc
    "paramount-plus" -> R.drawable.brand_paramount_plus
    "peacock" -> R.drawable.brand_peacock
    "showtime" -> R.drawable.brand_showtime
    "bbc" -> R.drawable.brand_bbc
    "discovery" -> R.drawable.brand_discovery
    "amc" -> R.drawable.brand_amc
    "cbs" -> R.drawable.brand_cbs
    "fox" -> R.drawable.brand_fox
    "sky-italia" -> R.drawable.brand_sky_italia
    else -> null
}
