package com.eltarex.stream.presentation.common

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Image de marque avec repli local.
 *
 * Le drawable local est utilisé quand l'URL est absente ou vide, ainsi qu'en
 * cas d'échec du chargement.
 */
@Composable
fun BrandImage(
    url: String?,
    @DrawableRes fallbackRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    // Même une chaîne vide ou blanche (pas juste null) retombe sur le local.
    val model = if (url.isNullOrBlank()) fallbackRes else url
    // error() shows the local drawable when the remote URL fails to load. When the model is
    // already fallbackRes, the drawable loads directly, so the screen never stays empty.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(model)
            .error(fallbackRes)
            .fallback(fallbackRes)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}
