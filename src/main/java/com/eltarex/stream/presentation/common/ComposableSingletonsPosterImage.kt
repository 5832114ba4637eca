/*
 * Supplies the loading placeholder for a Coil SubcomposeAsyncImage poster as one stored lambda; it
 * takes the Loading state but does not read it, and always draws the same shimmering box.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.eltarex.stream.presentation.utils.tvShimmer

/**
 * The box fills the image slot and applies tvShimmer after clipping to 4 dp rounded corners, so
 * anything that modifier draws stays inside the rounded shape.
 */
object ComposableSingletonsPosterImage {
    // Shimmer placeholder shown while the poster is loading.
    internal val `lambda-1`: @Composable() (SubcomposeAsyncImageScope.(
            AsyncImagePainter.State.Loading,
        ) -> Unit) =
        {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(4.dp))
                    .tvShimmer(),
            )
        }
}
