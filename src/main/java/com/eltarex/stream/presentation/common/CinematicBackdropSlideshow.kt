package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Cinematic backdrop slideshow.
 *
 * Implements:
 * - Background slideshow (switch every 12 seconds)
 * - Cinematic veil baked into the downsampled, cached images
 * - Scale and alpha driven through a graphics layer
 * - Optional clipping of the top part of the backdrop by a reveal offset
 * - Solid color fallback while no backdrops are available
 */
@Composable
fun CinematicBackdropSlideshow(
    type: String? = null,
    platform: String? = null,
    model: BackdropSlideshowViewModel = hiltViewModel(),
    revealProgress: (() -> Float)? = null
) {
    val backdrops by model.backdrops.collectAsStateWithLifecycle()
    var currentIdx by remember { mutableIntStateOf(0) }

    // Load backdrops filtered by type and platform
    LaunchedEffect(type, platform) {
        // A new type or platform reloads the list, but currentIdx is not reset here.
        model.load(type, platform)
    }

    // Rotation Loop - Changes background every 12 seconds
    LaunchedEffect(backdrops.size) {
        if (backdrops.isNotEmpty()) {
            while (true) {
                delay(12000) // 12 second rest before sliding to next background
                // The modulo keeps the index within 0 until size minus 1; with 3 backdrops it runs
                // 0, 1, 2, 0. The loop only starts for a non-empty list, so the size is never zero
                // here. The effect restarts only when the size changes, so a reload with the same
                // count keeps the current index.
                currentIdx = (currentIdx + 1) % backdrops.size
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(
                if (backdrops.isEmpty()) {
                    // The same color as the placeholder and error painters, so nothing visibly
                    // changes while the first image loads.
                    Modifier.background(Color(0xFF050505))
                } else {
                    Modifier
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (backdrops.isNotEmpty()) {
            // The index may be stale when a reload returns fewer backdrops
            val backdrop = backdrops[currentIdx % backdrops.size]

            // Ken Burns slow cinematic zoom animation
            val scaleAnim = remember(backdrop.id) { Animatable(1f) }

            val alphaAnim = remember(backdrop.id) { Animatable(0f) }

            // Zoom and fade start again for each backdrop. The zoom ends before the 12 s switch,
            // so the screen settles between two slides.
            LaunchedEffect(backdrop.id) {
                launch {
                    scaleAnim.animateTo(
                        targetValue = 1.05f,
                        animationSpec = tween(
                            durationMillis = 11000,
                            easing = CubicBezierEasing(0.32f, 0.72f, 0f, 1f)
                        )
                    )
                }
                alphaAnim.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 2500,
                        easing = LinearEasing
                    )
                )
            }

            // Build the Coil ImageRequest
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(backdrop.backdropUrl)
                // Downsample to 1280x720
                .size(1280, 720)
                // Bake the veil into the transformed, cached bitmap
                .transformations(BakedVeil)
                // Fading is handled by the graphics layer alpha instead
                .crossfade(false)
                .build()

            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // Invoked while drawing rather than during composition, so each frame uses
                        // the latest offset. A missing lambda counts as zero.
                        val height = revealProgress?.invoke() ?: 0f

                        // No reveal offset: draw the whole backdrop
                        if (height <= 0f) {
                            // Zero or negative offsets leave the backdrop unclipped.
                            drawContent()
                        } else if (height < size.height) {
                            // Draw only the part below the reveal offset
                            clipRect(
                                left = 0f,
                                top = height,
                                right = size.width,
                                bottom = size.height
                            ) {
                                // The draw modifier wraps the graphics layer, so this draws the
                                // scaled, faded layer too. The clip edge stays at the unscaled
                                // offset while the image is scaled beneath it. The qualified
                                // receiver is needed because clipRect's own scope has no
                                // drawContent.
                                this@drawWithContent.drawContent()
                            }
                        } else {
                            // Offset covers the whole height: nothing is drawn.
                        }
                    }
                    .graphicsLayer {
                        alpha = alphaAnim.value
                        scaleX = scaleAnim.value
                        scaleY = scaleAnim.value
                    },
                placeholder = ColorPainter(Color(0xFF050505)),
                error = ColorPainter(Color(0xFF050505)),
                contentScale = ContentScale.Crop
            )
        }
    }
}
