/*
 * Draws a full-screen splash: a background image under a vignette and a slowly pulsing white glow,
 * with a small text label in the bottom-right corner. On mobile it prefers a custom splash from
 * AppBrand.splash and adds a bottom shade and a centred logo from AppBrand.logo. On other devices
 * it shows a bundled image scaled to fit. Both brand values are collected as Compose state, so a
 * new value recomposes the screen.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.R
import com.eltarex.stream.data.profile.AppBrand

/**
 * Needs no arguments besides an optional modifier, which is applied to the outer black box.
 */
@Composable
fun EltarexSplash(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "splash_pulse")
    // Moves linearly between 0.95 and 1.05 over 1200 ms, then reverses, so one full cycle takes
    // 2400 ms.
    val pulse by infiniteTransition.animateFloat(
        initialValue = 0.95f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Reverse),
        label = "pulse_alpha"
    )

    val isMobile = isMobileDevice()

    val customSplash by AppBrand.splash.collectAsState()
    // On non-mobile devices any custom splash is ignored, so the bundled image is always used.
    val resolvedCustomSplash = if (isMobile) customSplash else null
    val imageContext = LocalContext.current
    val splashFallback = if (isMobile) R.drawable.splash_image else R.drawable.splash_tv
    // A null or blank custom value falls back to the bundled drawable resource. Any other string
    // is handed to Coil as the image source.
    val splashModel: Any = resolvedCustomSplash?.takeIf(String::isNotBlank) ?: splashFallback
    // The same bundled drawable is set as both the error and the fallback image, so a failed load
    // still shows the default splash rather than an empty screen.
    val splashRequest = ImageRequest.Builder(imageContext)
        .data(splashModel)
        .error(splashFallback)
        .fallback(splashFallback)
        .build()
    // Crop fills a phone screen and cuts off the edges. Fit keeps the whole image visible, with
    // black bars from the box background.
    val splashScale = if (isMobile) ContentScale.Crop else ContentScale.Fit

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = splashRequest,
            contentDescription = null,
            contentScale = splashScale,
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    // The gradient is built in the cache block, so it is rebuilt only when the
                    // size changes. Its radius is 70 percent of the larger side.
                    val gradient = Brush.radialGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.3f)
                        ),
                        radius = size.maxDimension * 0.7f
                    )
                    // Draw order is image, then dark vignette, then white glow. Pulse is read here
                    // at draw time, not in the cached block.
                    onDrawWithContent {
                        drawContent()
                        drawRect(brush = gradient)

                        // White overlay whose alpha follows the pulse animation
                        drawRect(
                            color = Color.White.copy(alpha = 0.6f * (pulse - 0.95f))
                        )
                    }
                }
        )

        // The bottom shade and the logo exist only on mobile.
        if (isMobile) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .fillMaxHeight(0.3f)
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.62f))
                        )
                    )
            )

            val logo by AppBrand.logo.collectAsState()
            // drawWithCache comes before padding, so the dark halo covers the 44 dp by 26 dp
            // padded area around the logo, not just the logo itself.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .drawWithCache {
                        val logoGradient = Brush.radialGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.62f),
                                Color.Transparent
                            ),
                            radius = size.maxDimension * 0.68f
                        )
                        onDrawWithContent {
                            // The halo is drawn before the content, so it sits behind the logo.
                            drawRect(brush = logoGradient)
                            drawContent()
                        }
                    }
                    .padding(horizontal = 44.dp, vertical = 26.dp)
            ) {
                BrandImage(
                    url = logo,
                    fallbackRes = R.drawable.logo_eltarex_brand,
                    contentDescription = "Eltarex Stream",
                    modifier = Modifier.height(68.dp)
                )
            }
        }

        // This label sits outside the mobile branch, so it appears on every device type.
        Text(
            text = "v1.4.51-mobile",
            color = Color(0xFFFFD3A0).copy(alpha = 0.62f),
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 1.4.sp,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 24.dp, bottom = 18.dp)
        )
    }
}
