/*
 * Draws a studio's logo at a given height from one of three sources. A local brand drawable found
 * by slug wins and is tinted white. If there is no local logo and both logo URLs are blank, the
 * name is shown in uppercase text. Otherwise BrandLogoImage is given both URLs and the same text
 * as its placeholder.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Studio
import com.eltarex.stream.presentation.screens.home.localBrandLogoOverride

@Composable
fun StudioLogo(
    studio: Studio,
    height: Dp,
    modifier: Modifier = Modifier
) {
    // Width is capped at five times the height, so a 20.dp logo is at most 100.dp wide.
    val finalModifier = modifier
        .height(height)
        .widthIn(max = height * 5f)

    // The font size follows the height, so 20.dp gives 11.sp.
    val fallback: @Composable () -> Unit = {
        // Fallback: el nombre del estudio en mayúsculas.
        Text(
            text = studio.name.uppercase(),
            color = Color.White.copy(alpha = 0.9f),
            fontSize = (height.value * 0.55f).sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.2.sp,
            maxLines = 1
        )
    }

    val localLogo = studio.slug?.let { localBrandLogoOverride(it) }
    if (localLogo != null) {
        // SrcIn with white keeps only the drawable's alpha, so coloured artwork renders as a white
        // silhouette.
        Image(
            painter = painterResource(localLogo),
            contentDescription = studio.name,
            modifier = finalModifier,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)
        )
    } else if (studio.logoSvg.isNullOrBlank() && studio.logo.isNullOrBlank()) {
        fallback()
    } else {
        BrandLogoImage(
            url = studio.logoSvg,
            altUrl = studio.logo,
            contentDescription = studio.name,
            domain = studio.domain,
            modifier = finalModifier,
            placeholder = fallback
        )
    }
}
