/*
 * Shows the streaming-platform catalog as a grid of branded logo cards, reading the platform list
 * and a loading flag from the view model's flows. PlatformsScreen measures the space it has and
 * picks one of two layouts: a compact phone grid with a width-derived column count, or a TV layout
 * with a fixed three-column grid and large focusable cards. Both card variants work the same way:
 * they parse the platform's hex color, choose either a bundled logo drawable or a remote logo with
 * a name fallback, and overlay a title-count badge. Tapping or selecting any card passes only the
 * platform's slug to onPlatformClick.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.home.localBrandLogoOverride
import com.eltarex.stream.presentation.theme.cinematicBrandBackground
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Catalogo piattaforme — branded logo cards.
 */
@Composable
fun PlatformsScreen(
    onPlatformClick: (String) -> Unit,
    onScroll: (Boolean) -> Unit = {},
    model: PlatformsViewModel = hiltViewModel(),
) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the screen is
    // below the started state, and each new emission recomposes this function with the latest list
    // and flag.
    val list by model.platforms.collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once when the screen enters composition and not on later
    // recompositions; this screen only ever reports true to onScroll.
    LaunchedEffect(Unit) { onScroll(true) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The compact layout is used when isMobileDevice() returns true or the available width is
        // under 620dp. Columns come from the width divided by 190dp, truncated and clamped to
        // 2..5. For example, 600dp gives 3.15, so 3 columns; 360dp gives 1.89, so 1, raised to 2;
        // a 1200dp mobile screen gives 6.3, so 6, capped at 5.
        if (com.eltarex.stream.presentation.common.isMobileDevice() || maxWidth < 620.dp) {
            PlatformsCompact(
                list = list,
                loading = loading,
                columns = (maxWidth / 190.dp).toInt().coerceIn(2, 5),
                onPlatformClick = onPlatformClick,
            )
        } else Box(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF050505))
            ,
        contentAlignment = Alignment.TopStart,
    ) {
        // Composed first inside the Box, so the header column that follows is drawn on top of the
        // slideshow.
        com.eltarex.stream.presentation.common.CinematicBackdropSlideshow(null)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 56.dp, top = 96.dp, end = 56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                Modifier.padding(bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The icon is decorative next to the title text, so it has no content description.
                Icon(
                    Icons.Filled.Apps,
                    contentDescription = null,
                    tint = Color(0xFFE50914),
                    modifier = Modifier.size(28.dp),
                )
                Text(
                    "Piattaforme",
                    style = MaterialTheme.typography.displaySmall.copy(
                        fontWeight = FontWeight.Black,
                        color = Color.White,
                        fontSize = 36.sp,
                    ),
                )
            }
            Text(
                "Esplora il catalogo per servizio streaming",
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 15.sp,
                ),
                modifier = Modifier.padding(bottom = 32.dp),
            )

            // The loader appears only while loading and with nothing to show yet. If a reload runs
            // while items are already present, the grid stays visible and no loader is added.
            if (loading && list.isEmpty()) {
                com.eltarex.stream.presentation.common.MugiSkullLoader(size = 64.dp)
            }

            // The helper's parent modifier is chained onto the grid container, which ties the grid
            // to the shared focus-restoring behavior used for TV navigation.
            val restorer = createInitialFocusRestorerModifiers()
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.then(restorer.parentModifier),
                contentPadding = PaddingValues(top = 8.dp, bottom = 80.dp),
                verticalArrangement = Arrangement.spacedBy(28.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // Items are keyed by slug so each card keeps its identity and remembered state
                // when the list changes. Lazy grids require unique keys, so two platforms with the
                // same slug would make the grid throw.
                itemsIndexed(list, key = { _, p -> p.slug }) { _, p ->
                    BigBrandCard(platform = p, onClick = { onPlatformClick(p.slug) })
                }
            }
        }
    }
    }
}

/**
 * Phone-sized version of the catalog. The caller computes the column count, and this function
 * applies smaller text, tighter spacing and the compact card.
 */
@Composable
private fun PlatformsCompact(
    list: List<com.eltarex.stream.data.api.dto.PlatformDto>,
    loading: Boolean,
    columns: Int,
    onPlatformClick: (String) -> Unit,
) {
    // The dark base color fills the whole screen under the slideshow, so any area the backdrop
    // leaves uncovered stays near-black instead of showing the window background.
    Box(Modifier.fillMaxSize().background(Color(0xFF050505)), contentAlignment = Alignment.TopStart) {
        com.eltarex.stream.presentation.common.CinematicBackdropSlideshow(null)
        // statusBarsPadding is applied before the content padding, so the header starts 14dp below
        // the system status bar instead of under it.
        Column(
            Modifier.fillMaxSize().statusBarsPadding().padding(start = 16.dp, top = 14.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                Modifier.padding(bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Icon(
                    Icons.Filled.Apps,
                    contentDescription = null,
                    tint = Color(0xFFE50914),
                    modifier = Modifier.size(22.dp),
                )
                Text(
                    "Piattaforme",
                    style = MaterialTheme.typography.displaySmall.copy(
                        fontWeight = FontWeight.Black,
                        color = Color.White,
                        fontSize = 26.sp,
                    ),
                )
            }
            Text(
                "Esplora il catalogo per servizio streaming",
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 13.sp,
                ),
                modifier = Modifier.padding(bottom = 14.dp),
            )

            // Same empty-and-loading rule as the TV layout, with a smaller loader.
            if (loading && list.isEmpty()) {
                com.eltarex.stream.presentation.common.MugiSkullLoader(size = 56.dp)
            }

            // The column count is passed in from the caller, already clamped to 2..5, and no focus
            // restorer is attached, unlike the TV grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                contentPadding = PaddingValues(top = 6.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Same slug keys as the TV grid, with the same need for unique slugs.
                itemsIndexed(list, key = { _, p -> p.slug }) { _, p ->
                    CompactBrandCard(platform = p, onClick = { onPlatformClick(p.slug) })
                }
            }
        }
    }
}

/**
 * Card for the compact grid. It works like BigBrandCard but has smaller corners, padding and text,
 * keeps no focus state, and adds no scale or glow effect.
 */
@Composable
private fun CompactBrandCard(
    platform: com.eltarex.stream.data.api.dto.PlatformDto,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // parseColor throws on a malformed or unknown color string. runCatching turns any such failure
    // into the dark-gray fallback, so a bad color from the data never crashes the card.
    val brand = runCatching { Color(android.graphics.Color.parseColor(platform.color)) }
        .getOrDefault(Color(0xFF1A1A1A))
    // Only decides the color of the fallback name text: white on a palette tone marked DARK, black
    // otherwise.
    val bgIsDark = com.eltarex.stream.presentation.theme.BrandPalette.tone(platform.slug) ==
        com.eltarex.stream.presentation.theme.BrandLogoTone.DARK
    // Height is derived from width at 16:9. The 2dp padding comes before the background and
    // border, so a faint brand tint (6% alpha) and a hairline ring with 14dp corners frame the
    // 12dp-cornered surface inside.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .padding(2.dp)
            .background(brand.copy(alpha = 0.06f), RoundedCornerShape(14.dp))
            .border(
                width = 1.dp,
                color = com.eltarex.stream.presentation.theme.BrandPalette.hairlineColor(platform.slug),
                shape = RoundedCornerShape(14.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The same onClick lambda goes to both the Surface and tvTouchClick. Container colors are
        // identical whether focused or not, so the only visible focus change is the border going
        // from a 1dp hairline to a 2dp stroke in the brand color.
        androidx.tv.material3.Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .tvTouchClick(onClick),
            shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
                shape = RoundedCornerShape(12.dp),
            ),
            colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
                containerColor = com.eltarex.stream.presentation.theme.BrandPalette.containerColor(platform.slug),
                contentColor = Color.White,
                focusedContainerColor = com.eltarex.stream.presentation.theme.BrandPalette.containerColor(platform.slug),
                focusedContentColor = Color.White,
            ),
            border = androidx.tv.material3.ClickableSurfaceDefaults.border(
                border = androidx.tv.material3.Border(
                    border = BorderStroke(1.dp, com.eltarex.stream.presentation.theme.BrandPalette.hairlineColor(platform.slug)),
                    shape = RoundedCornerShape(12.dp),
                ),
                focusedBorder = androidx.tv.material3.Border(
                    border = BorderStroke(2.dp, brand),
                    shape = RoundedCornerShape(12.dp),
                ),
            ),
        ) {
            // cinematicBrandBackground receives both the slug and the parsed brand color, so the
            // fallback gray feeds it whenever parsing failed.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .cinematicBrandBackground(platform.slug, brand),
                contentAlignment = Alignment.Center,
            ) {
                // A non-null result is a drawable resource id. SrcIn tinting keeps the drawable's
                // alpha but paints every visible pixel white, so a bundled logo shows as a white
                // silhouette whatever its own colors are.
                val override = localBrandLogoOverride(platform.slug)
                val tint = androidx.compose.ui.graphics.ColorFilter.tint(Color.White, androidx.compose.ui.graphics.BlendMode.SrcIn)
                if (override != null) {
                    androidx.compose.foundation.Image(
                        painter = androidx.compose.ui.res.painterResource(override),
                        contentDescription = platform.name,
                        contentScale = androidx.compose.ui.layout.ContentScale.Fit,
                        colorFilter = tint,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 22.dp, vertical = 16.dp),
                    )
                } else {
                    // The SVG logo URL is passed as the primary source and the plain logo URL as
                    // the alternate, with the domain also supplied and tinting turned off. The
                    // trailing lambda is the content shown in place of a logo.
                    com.eltarex.stream.presentation.common.BrandLogoImage(
                        url = platform.logoSvg,
                        altUrl = platform.logo,
                        contentDescription = platform.name,
                        domain = platform.domain,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 22.dp, vertical = 16.dp),
                        tint = false,
                    ) {
                        // Name shown when no logo can be loaded
                        Text(
                            platform.name,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.Black,
                                color = if (bgIsDark) Color.White else Color.Black,
                            ),
                        )
                    }
                }
                // Aligned to the bottom-end corner over the logo. The first padding is the margin
                // from the card edge, the background is drawn next, and the second padding is the
                // inset inside the pill.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .background(com.eltarex.stream.presentation.theme.BrandPalette.counterBadgeBg(platform.slug), RoundedCornerShape(5.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // The count is printed as a raw integer, with no grouping or abbreviation.
                    Text(
                        platform.count.toString(),
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontWeight = FontWeight.Bold, fontSize = 12.sp, color = Color.White,
                        ),
                    )
                    Text(
                        "titoli",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 9.sp, color = Color.White.copy(alpha = 0.7f),
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Card for the TV grid. Focus is shown through a larger scale, a gradient border and a
 * brand-colored glow supplied by the tv-material Surface.
 */
@Composable
private fun BigBrandCard(
    platform: PlatformDto,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val brand = runCatching { Color(android.graphics.Color.parseColor(platform.color)) }
        .getOrDefault(Color(0xFF1A1A1A))
    val bgIsDark = com.eltarex.stream.presentation.theme.BrandPalette.tone(platform.slug) ==
        com.eltarex.stream.presentation.theme.BrandLogoTone.DARK
    // Same framing as the compact card, scaled up: a 3dp gap, then a 21dp tinted ring around the
    // 18dp-cornered surface.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .padding(3.dp)
            .background(brand.copy(alpha = 0.06f), RoundedCornerShape(21.dp))
            .border(
                width = 1.dp,
                color = com.eltarex.stream.presentation.theme.BrandPalette.hairlineColor(platform.slug),
                shape = RoundedCornerShape(21.dp),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // On focus the surface grows to 109%, and it shrinks to 97% while pressed. The focused
        // border is a 4dp linear gradient from the brand color through white to the brand color at
        // 85% alpha, and the focused glow uses the brand color at 48dp elevation. The
        // onFocusChanged step records focus in local state.
        androidx.tv.material3.Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onClick),
            shape = androidx.tv.material3.ClickableSurfaceDefaults.shape(
                shape = RoundedCornerShape(18.dp),
            ),
            colors = androidx.tv.material3.ClickableSurfaceDefaults.colors(
                containerColor = com.eltarex.stream.presentation.theme.BrandPalette.containerColor(platform.slug),
                contentColor = Color.White,
                focusedContainerColor = com.eltarex.stream.presentation.theme.BrandPalette.containerColor(platform.slug),
                focusedContentColor = Color.White,
            ),
            scale = androidx.tv.material3.ClickableSurfaceDefaults.scale(
                focusedScale = 1.09f,
                pressedScale = 0.97f,
            ),
            border = androidx.tv.material3.ClickableSurfaceDefaults.border(
                border = androidx.tv.material3.Border(
                    border = BorderStroke(1.dp, com.eltarex.stream.presentation.theme.BrandPalette.hairlineColor(platform.slug)),
                    shape = RoundedCornerShape(18.dp),
                ),
                focusedBorder = androidx.tv.material3.Border(
                    border = androidx.compose.foundation.BorderStroke(
                        width = 4.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(brand, Color.White, brand.copy(alpha = 0.85f)),
                        ),
                    ),
                    shape = RoundedCornerShape(18.dp),
                ),
            ),
            glow = androidx.tv.material3.ClickableSurfaceDefaults.glow(
                focusedGlow = androidx.tv.material3.Glow(
                    elevationColor = brand,
                    elevation = 48.dp,
                ),
            ),
        ) {
            // Content fills the surface, so it scales along with the focus animation.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .cinematicBrandBackground(platform.slug, brand),
                contentAlignment = Alignment.Center,
            ) {
                // Same bundled-versus-remote logo choice as the compact card, with larger insets
                // (56dp by 40dp) so the logo stays clear of the border and badge on big cards.
                val override = localBrandLogoOverride(platform.slug)
                val tint = androidx.compose.ui.graphics.ColorFilter.tint(Color.White, androidx.compose.ui.graphics.BlendMode.SrcIn)
                if (override != null) {
                    androidx.compose.foundation.Image(
                        painter = androidx.compose.ui.res.painterResource(override),
                        contentDescription = platform.name,
                        contentScale = androidx.compose.ui.layout.ContentScale.Fit,
                        colorFilter = tint,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 56.dp, vertical = 40.dp),
                    )
                } else {
                    // Same sources, domain and no-tint setting as the compact card. The fallback
                    // name uses a larger headline style.
                    com.eltarex.stream.presentation.common.BrandLogoImage(
                        url = platform.logoSvg,
                        altUrl = platform.logo,
                        contentDescription = platform.name,
                        domain = platform.domain,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 56.dp, vertical = 40.dp),
                        tint = false,
                    ) {
                        // Name shown when no logo can be loaded
                        Text(
                            platform.name,
                            style = MaterialTheme.typography.headlineSmall.copy(
                                fontWeight = FontWeight.Black,
                                color = if (bgIsDark) Color.White else Color.Black,
                            ),
                        )
                    }
                }

                // Counter pill
                androidx.compose.foundation.layout.Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(14.dp)
                        .background(com.eltarex.stream.presentation.theme.BrandPalette.counterBadgeBg(platform.slug), RoundedCornerShape(6.dp))
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // Same raw integer count as the compact badge, at 15sp.
                    Text(
                        platform.count.toString(),
                        style = MaterialTheme.typography.titleSmall.copy(
                            fontWeight = FontWeight.Bold, fontSize = 15.sp, color = Color.White,
                        ),
                    )
                    // The label stays the same whatever the count is, so a count of one still
                    // shows the plural label.
                    Text(
                        "titoli",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 11.sp, color = Color.White.copy(alpha = 0.7f),
                        ),
                    )
                }
            }
        }
    }
}
