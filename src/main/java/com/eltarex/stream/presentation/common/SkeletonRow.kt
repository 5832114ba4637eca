/*
 * Draws shimmering placeholder shapes that stand in for content while it loads. A single rounded
 * card is the building block. A row stacks a title bar above a fixed number of such cards. The
 * home skeleton puts one hero block above four rows. Every list here has user scrolling turned
 * off.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.eltarex.stream.presentation.utils.rememberChildPadding
import com.eltarex.stream.presentation.utils.tvShimmer

/**
 * Placeholder movie card used while the row is loading.
 *
 * @param aspectRatio Defaults to a portrait poster rectangle.
 */
@Composable
fun SkeletonMovieCard(
    modifier: Modifier = Modifier,
    aspectRatio: Float = 21f / 32f,
    width: Int = 130,
) {
    // Width is set first and aspectRatio then derives the height, so the defaults give a height of
    // 130 / (21/32) ≈ 198 dp. Clip comes before tvShimmer so the shimmer takes the rounded shape.
    Box(
        modifier = modifier
            .width(width.dp)
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(8.dp))
            .tvShimmer()
    )
}

/**
 * Full loading skeleton for a movie/TV show row.
 */
@Composable
fun SkeletonMoviesRow(
    modifier: Modifier = Modifier,
    count: Int = 8,
    direction: ItemDirection = ItemDirection.Vertical,
) {
    // The title bar and the card row both read this padding, so the first card lines up under the
    // title's start.
    val padding = rememberChildPadding()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title placeholder
        Box(
            modifier = Modifier
                .padding(start = padding.start, top = 20.dp, bottom = 12.dp)
                .width(140.dp)
                .height(18.dp)
                .clip(RoundedCornerShape(4.dp))
                .tvShimmer()
        )

        // Scrolling is off because the cards are placeholders. The start and end content padding
        // mirror the title's inset.
        LazyRow(
            contentPadding = PaddingValues(start = padding.start, end = padding.end),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            userScrollEnabled = false,
        ) {
            // A count of zero leaves only the title bar.
            items(count) {
                // cardWidth.value.toInt() drops any fractional part, so 130.5 dp becomes a 130 dp
                // card.
                SkeletonMovieCard(
                    aspectRatio = direction.aspectRatio,
                    width = direction.cardWidth.value.toInt(),
                )
            }
        }
    }
}

/**
 * Full loading skeleton for the hero carousel.
 */
@Composable
fun SkeletonHeroCarousel(modifier: Modifier = Modifier) {
    val padding = rememberChildPadding()

    // The 400 dp height is set before the padding, so the padding eats into it. A 24 dp top
    // padding would leave a 376 dp shimmer area, clipped to 12 dp corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(400.dp)
            .padding(top = padding.top, start = padding.start, end = padding.start)
            .clip(RoundedCornerShape(12.dp))
            .tvShimmer()
    )
}

/**
 * Stacks one hero skeleton + four row skeletons in a non-scrollable LazyColumn.
 */
@Composable
fun SkeletonHomeScreen(modifier: Modifier = Modifier) {
    // Scrolling is off, so skeleton rows that extend past the screen stay out of view. The 108 dp
    // bottom padding follows the last row.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 108.dp),
        userScrollEnabled = false,
    ) {
        // The hero block comes first and is followed by four default rows of eight vertical cards
        // each.
        item { SkeletonHeroCarousel() }
        items(4) { SkeletonMoviesRow() }
    }
}
