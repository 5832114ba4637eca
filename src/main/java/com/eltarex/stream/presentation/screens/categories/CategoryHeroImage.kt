/*
 * Fills its parent with a category hero background: the image at the given URL, cropped and faded
 * in, or a plain InkAbyss fill when the URL is null.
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

internal val categoryHeroImage: @Composable (String?) -> Unit = { imageUrl ->
    if (imageUrl != null) {
        // The -0.85 bias sits closer to the top edge than the card image's -0.6, so the hero crop
        // keeps more of the image's upper area.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(imageUrl).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            // Anchor the crop near the top of the image instead of the center.
            alignment = BiasAlignment(horizontalBias = 0f, verticalBias = -0.85f),
            contentScale = ContentScale.Crop,
        )
    } else {
        // The fallback still fills the parent, so the layout keeps the same size whether or not a
        // URL is given.
        Box(Modifier.fillMaxSize().background(InkAbyss))
    }
}
