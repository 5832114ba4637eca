/*
 * Fills its parent with a category card background: the image at the given URL, cropped and faded
 * in, or a plain InkSurface fill when the URL is null.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

internal val categoryCardImage: @Composable (String?) -> Unit = { imageUrl ->
    if (imageUrl != null) {
        // ContentScale.Crop scales the image to cover the whole card and cuts off the overflow;
        // verticalBias -0.6 moves the visible part upward from center, so the upper part of the
        // image stays in view.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(imageUrl).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = BiasAlignment(horizontalBias = 0f, verticalBias = -0.6f),
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(Modifier.fillMaxSize().background(InkSurface))
    }
}
