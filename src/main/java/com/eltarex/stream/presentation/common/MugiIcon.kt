/*
 * Loads bundled SVG icons from the app's assets through Coil and tints them to one flat color,
 * plus a variant that animates scale and tint when toggled active. AnimatedIcon turns its active
 * flag into animated scale and color values and passes them to LucideIcon, which builds the image
 * request and draws it.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

// Path of a bundled SVG icon in the app's assets.
fun lucideAsset(name: String) = "file:///android_asset/icons/solar/$name.svg"

@Composable
fun LucideIcon(
    name: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = Color.White,
    size: Dp = 24.dp
) {
    val context = LocalContext.current
    // Keyed only on name, so the request is rebuilt when the icon changes but not when tint or
    // size change, since those are applied outside the request.
    val request = remember(name) {
        ImageRequest.Builder(context)
            .data(lucideAsset(name))
            .crossfade(false)
            .build()
    }

    // SrcIn keeps the icon's alpha shape and replaces every color with tint, so multicolor SVGs
    // render as a single-color silhouette.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(tint, BlendMode.SrcIn)
    )
}

@Composable
fun AnimatedIcon(
    name: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    active: Boolean = false,
    tint: Color = Color.White.copy(alpha = 0.78f),
    activeTint: Color = Color.White,
    size: Dp = 24.dp,
    activeScale: Float = 1.18f
) {
    // A damping ratio below 1 lets the scale overshoot past activeScale, for example briefly above
    // 1.18, before settling.
    val scale by animateFloatAsState(
        targetValue = if (active) activeScale else 1f,
        animationSpec = spring(dampingRatio = 0.42f, stiffness = 400f),
        label = "mugiIconScale"
    )
    // The tint crossfades over 180 ms instead of bouncing like the scale.
    val animatedTint by animateColorAsState(
        targetValue = if (active) activeTint else tint,
        animationSpec = tween(180),
        label = "mugiIconTint"
    )

    LucideIcon(
        name = name,
        contentDescription = contentDescription,
        modifier = modifier.graphicsLayer {
            // Scaling in the graphics layer enlarges only the drawing, so the laid-out size stays
            // at size and neighbors do not shift.
            scaleX = scale
            scaleY = scale
        },
        tint = animatedTint,
        size = size
    )
}
