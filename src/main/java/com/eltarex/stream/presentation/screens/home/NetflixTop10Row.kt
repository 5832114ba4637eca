/*
 * Renders a horizontal "Top 10" rail: a header with an icon, the title and a badge, then a lazy
 * row of cards that each pair an oversized rank number with a clickable poster. NetflixTop10Row
 * drops movies with repeated ids, then hands each movie and its own rank to Top10Card. Top10Card
 * keeps a focus flag that the poster surface writes and BigRankNumber reads, so focusing a poster
 * restyles the number beside it. BigRankNumber paints the outlined, shadowed digits into a padded
 * offscreen bitmap inside drawWithCache, then draws that bitmap back, shifted by the padding.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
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
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

// Netflix palette — pure, no extra transparency at the colour level
// (we control alpha separately via `.copy(alpha = …)` at draw time).
private val NetflixRed = Color(0xFFE50914)
private val NetflixBg = Color(0xFF0A0A0A)

/** Padding offset used to absorb the ink stroke + drop shadow when
 *  drawing the rank text into a scratch bitmap. */
private const val NUM_PAD = 96f

/**
 * Public entry point. Card clicks are forwarded as onMovieClick with the movie that was clicked.
 * The title defaults to a fixed literal, while the badge text comes from a string resource.
 */
@Composable
fun NetflixTop10Row(
    movies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    title: String = "Top 10 nel mondo",
) {
    // An empty list draws nothing at all, not even the header, so the rail takes no space.
    if (movies.isEmpty()) return
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header: the 56dp start pad matches the rail's content padding
        // so the title lines up with the first card.
        Row(
            modifier = Modifier.padding(start = 56.dp, end = 0.dp, top = 12.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Whatshot,
                contentDescription = null,
                tint = NetflixRed,
                modifier = Modifier.size(24.dp),
            )
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = 19.sp,
                ),
            )
            Box(
                modifier = Modifier
                    .background(NetflixRed, RoundedCornerShape(3.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            ) {
                Text(
                    text = stringResource(R.string.home_top10_global),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Color.White,
                        fontWeight = FontWeight.Black,
                        fontSize = 9.sp,
                        letterSpacing = 1.sp,
                    ),
                )
            }
        }

        // The parent modifier goes on the LazyRow and the child modifier goes only on the card at
        // index 0, so the two halves of the pair stay tied to this one rail.
        val restorer = createInitialFocusRestorerModifiers()
        LazyRow(
            modifier = Modifier
                .height(280.dp)
                .then(restorer.parentModifier),
            contentPadding = PaddingValues(start = 56.dp, end = 56.dp, top = 24.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Deduplicate by id; the id also serves as the stable item key.
            val uniq = movies.distinctBy { it.id }
            // distinctBy keeps the first movie for each id, so every key is unique; LazyRow throws
            // on duplicate keys. For example, ids [5, 7, 5] become [5, 7]. The number shown comes
            // from movie.rank, not from the index, so dropping a duplicate does not renumber the
            // cards that follow.
            itemsIndexed(
                items = uniq,
                key = { _, m -> m.id },
            ) { index, movie ->
                Top10Card(
                    movie = movie,
                    rank = movie.rank,
                    onClick = { onMovieClick(movie) },
                    modifier = if (index == 0) restorer.childModifier else Modifier,
                )
            }
        }
    }
}

/** One rank cell + poster, side by side. */
@Composable
private fun Top10Card(
    movie: Movie,
    rank: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Per-card focus flag. It is written only by onFocusChanged on the Surface below and read by
    // BigRankNumber, so the number recomposes whenever its poster gains or loses focus.
    val isFocused = remember { mutableStateOf(false) }
    // The rank cell is 130dp wide when the rank is exactly 10, so both digits fit, and 90dp
    // otherwise. Bottom alignment keeps the number and the poster on a shared baseline inside the
    // 220dp row.
    Row(
        modifier = Modifier
            .height(220.dp)
            .padding(end = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Big rank number, drawn as an outlined glyph with a drop shadow.
        BigRankNumber(
            rank = rank,
            isFocused = isFocused.value,
            modifier = Modifier
                .width(if (rank == 10) 130.dp else 90.dp)
                .height(200.dp),
        )

        // The -6dp offset pulls the poster slightly over the rank cell. onFocusChanged is chained
        // after the caller's modifier, so on the first card it sits alongside the restorer child
        // modifier. A focused poster scales by 1.13 and gets a gradient border and a red glow,
        // while its container colour stays the same.
        Surface(
            onClick = onClick,
            modifier = modifier
                .width(135.dp)
                .height(200.dp)
                .offset(x = (-6).dp)
                .onFocusChanged { isFocused.value = it.isFocused }
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.13f, pressedScale = 0.97f),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0xFF181818),
                contentColor = Color.White,
                focusedContainerColor = Color(0xFF181818),
                focusedContentColor = Color.White,
            ),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                    shape = RoundedCornerShape(8.dp),
                ),
                focusedBorder = Border(
                    BorderStroke(
                        3.5.dp,
                        Brush.linearGradient(
                            listOf(
                                NetflixRed,
                                Color.White,
                                NetflixRed.copy(alpha = 0.85f),
                            ),
                        ),
                    ),
                    shape = RoundedCornerShape(8.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = NetflixRed,
                    elevation = 14.dp,
                ),
            ),
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // With a blank poster URI, a placeholder shows the first two letters of the name
                // in upper case, for example "Dune" becomes "DU". A name with one character shows
                // just that character.
                if (movie.posterUri.isNotBlank()) {
                    AsyncImage(
                        model = movie.posterUri,
                        contentDescription = movie.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(Color(0xFF181818)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = movie.name.take(2).uppercase(),
                            style = MaterialTheme.typography.titleLarge.copy(
                                color = Color.White.copy(alpha = 0.4f),
                                fontWeight = FontWeight.Black,
                            ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the oversized Top 10 rank number once into a cached bitmap and
 * replays it on every frame. The expensive fill + stroke compositing
 * happens on a scratch ImageBitmap before being drawn back to the canvas.
 */
@Composable
private fun BigRankNumber(
    rank: Int,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
) {
    // The rank is drawn as plain digits, so any Int works, including negatives or numbers of three
    // or more digits. Wider text is centred and may spill past the cell.
    val rankText = rank.toString()
    val textMeasurer = rememberTextMeasurer()
    val isMobile = isMobileDevice()

    // Two distinct palettes:
    //   • MOBILE: red fill with a white outline.
    //   • TV: dark fill with a red outline; focused turns into a dim red fill with a white outline.
    val fillColor: Color
    val outlineColor: Color
    // The mobile palette barely changes with focus, only the fill alpha going from 0.92 to 1. On
    // TV, both the fill and the outline switch when focus changes.
    if (isMobile) {
        fillColor = if (isFocused) NetflixRed else NetflixRed.copy(alpha = 0.92f)
        outlineColor = Color.White
    } else {
        fillColor = if (isFocused) NetflixRed.copy(alpha = 0.35f) else Color.Black.copy(alpha = 0.85f)
        outlineColor = if (isFocused) Color.White else NetflixRed
    }

    // The fill colour lives in the style itself. The shadow is stronger and softer on mobile, with
    // alpha 0.98 and blur 24, than on TV, with alpha 0.95 and blur 14.
    val style = TextStyle(
        color = fillColor,
        fontSize = 220.sp,
        fontWeight = FontWeight.Black,
        fontFamily = com.eltarex.stream.presentation.theme.bebasNeue,
        shadow = Shadow(
            color = Color.Black.copy(alpha = if (isMobile) 0.98f else 0.95f),
            offset = Offset(4f, 6f),
            blurRadius = if (isMobile) 24f else 14f,
        ),
    )

    // The Spacer only reserves the cell's size. All visible output comes from its draw cache.
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    // Measure the text once per cache invalidation
                    val outlineMeasured = textMeasurer.measure(rankText, style.copy(color = outlineColor))
                    // The two layouts differ only in colour: one feeds the stroke pass and one the
                    // fill pass.
                    val fillMeasured = textMeasurer.measure(rankText, style.copy(color = fillColor))
                    // The digits are centred horizontally. On mobile they are centred vertically
                    // and pushed down by 5% of the height. On TV they are bottom-aligned and
                    // pushed 30px lower. For example, with a cell 500px tall and text 400px tall,
                    // mobile gives 50 + 25 = 75 and TV gives 100 + 30 = 130.
                    val textX = (size.width - outlineMeasured.size.width) / 2f
                    val textY = if (isMobile) {
                        (size.height - outlineMeasured.size.height) / 2f + size.height * 0.05f
                    } else {
                        (size.height - outlineMeasured.size.height) + 30f
                    }

                    // Pad the scratch bitmap by NUM_PAD on each side so the
                    // stroke and shadow are not clipped.
                    val bitmapWidth = (size.width + NUM_PAD * 2).toInt().coerceAtLeast(1)
                    // NUM_PAD is added on every side and each dimension is at least 1. For
                    // example, a 270x600px cell gives a 462x792 bitmap.
                    val bitmapHeight = (size.height + NUM_PAD * 2).toInt().coerceAtLeast(1)

                    // Render offscreen into a scratch bitmap
                    val bitmap = ImageBitmap(bitmapWidth, bitmapHeight)
                    val canvas = Canvas(bitmap)
                    val scratchScope = CanvasDrawScope()

                    // Draw into the bitmap
                    scratchScope.draw(
                        density = this@drawWithCache,
                        layoutDirection = layoutDirection,
                        canvas = canvas,
                        size = androidx.compose.ui.geometry.Size(
                            bitmapWidth.toFloat(),
                            bitmapHeight.toFloat(),
                        ),
                    ) {
                        // save and restore bracket the drawing on the scratch canvas, so the
                        // canvas state is left as it was found.
                        canvas.save()
                        // Adding NUM_PAD maps the cell-space position into the padded bitmap, so
                        // glyph parts that reach up to 96px past the cell's edges still land
                        // inside the bitmap.
                        val translatedTextX = textX + NUM_PAD
                        val translatedTextY = textY + NUM_PAD
                        // The stroke is drawn first and the fill on top. The fill covers the inner
                        // half of the stroke, so only the outer part shows as the outline, 8px
                        // wide on mobile and 5px on TV.
                        drawText(
                            textLayoutResult = outlineMeasured,
                            color = outlineColor,
                            topLeft = Offset(translatedTextX, translatedTextY),
                            drawStyle = Stroke(width = if (isMobile) 8f else 5f),
                        )
                        drawText(
                            textLayoutResult = fillMeasured,
                            color = fillColor,
                            topLeft = Offset(translatedTextX, translatedTextY),
                        )
                        // Pairs with the save above the two drawText calls.
                        canvas.restore()
                    }

                    // Final draw of the cached bitmap
                    onDrawBehind {
                        // Drawing at -NUM_PAD undoes the translation applied when the bitmap was
                        // filled, so the digits appear at textX and textY in the cell. The padded
                        // margin extends outside the Spacer's bounds.
                        drawImage(
                            image = bitmap,
                            topLeft = Offset(-NUM_PAD, -NUM_PAD),
                        )
                    }
                }
        )
    }
}
