/*
 * Draws the header cell of a lazy grid for one platform: a 180dp banner with rounded bottom
 * corners over the brand background, holding a brand mark and a short text column. The class is
 * itself a composable function that takes a LazyGridItemScope. It reads the shared view-model
 * State during composition, so changes to name, logo, domain or total recompose the header. The
 * brand mark is chosen in a fixed order: the local override asset, then the remote logo, then the
 * text wordmark.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.BrandLogoImage
import com.eltarex.stream.presentation.screens.home.localBrandLogoOverride
import com.eltarex.stream.presentation.theme.bebasNeue
import com.eltarex.stream.presentation.theme.cinematicBrandBackground

/**
 * slug is the fallback title and the key for the local override and the background; brandColor
 * feeds only the background.
 */
internal class PlatformDetailHeaderItem(
    private val slug: String,
    private val brandColor: Color,
    private val state: State<PlatformDetailViewModel.State>,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) = with(scope) {
        // Kept in one lambda so the same wordmark serves both as the final fallback and as the
        // BrandLogoImage placeholder; with a null name, slug "abc" is shown as "ABC".
        val headerWordmark: @Composable () -> Unit = {
            Text(
                text = (state.value.name ?: slug).uppercase(),
                style =
                    MaterialTheme.typography.displaySmall.copy(
                        color = Color.White,
                        fontSize = 56.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = bebasNeue,
                        letterSpacing = 3.sp,
                    ),
            )
        }
        // A non-null result is used below as a painter resource, and it takes priority over any
        // remote logo.
        val localOverride = localBrandLogoOverride(slug)
        // False only when there is no override and logoSvg (or logo, when logoSvg is null) is
        // non-blank, that is, exactly when the remote logo branch below draws the mark.
        val showInlineTitle =
            localOverride != null ||
                (state.value.logoSvg ?: state.value.logo).isNullOrBlank()
        // Clipping comes before the background so the brand fill gets the rounded corners; the
        // bottom padding comes after it, so the fill covers the full 180dp while the content sits
        // in the top 148dp.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    // Angoli bassi arrotondati.
                    .clip(RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp))
                    .cinematicBrandBackground(slug, brandColor)
                    .padding(bottom = 32.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxSize().padding(start = 56.dp, end = 40.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(28.dp),
            ) {
                // Logo bianco XL se possibile, altrimenti il wordmark Bebas del brand.
                if (localOverride != null) {
                    // Asset locale del logo, tinto di bianco.
                    Image(
                        painter = painterResource(localOverride),
                        contentDescription = state.value.name,
                        modifier = Modifier.height(76.dp).padding(end = 8.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn),
                    )
                } else if (!(state.value.logoSvg ?: state.value.logo).isNullOrBlank()) {
                    // This branch is reached with no override and a non-blank logo from the same
                    // elvis chain used for showInlineTitle, so the inline title stays hidden here.
                    BrandLogoImage(
                        url = state.value.logoSvg,
                        altUrl = state.value.logo,
                        contentDescription = state.value.name,
                        domain = state.value.domain,
                        modifier = Modifier.height(76.dp).padding(end = 8.dp),
                        placeholder = headerWordmark,
                    )
                } else {
                    // With no override and no usable logo, the name appears twice: as the 56sp
                    // uppercase wordmark and again as the 36sp inline title.
                    headerWordmark()
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The inline title sits next to the override asset or the wordmark, so the
                    // screen shows the name as text whenever the remote logo is not drawn.
                    if (showInlineTitle) {
                        Text(
                            text = state.value.name ?: slug,
                            style =
                                MaterialTheme.typography.displaySmall.copy(
                                    color = Color.White,
                                    fontSize = 36.sp,
                                    fontWeight = FontWeight.Black,
                                ),
                        )
                    }
                    // total is inserted as it stands, so a total of 0 reads "0 titoli
                    // disponibili".
                    Text(
                        text = "${state.value.total} titoli disponibili",
                        style =
                            MaterialTheme.typography.bodyLarge.copy(
                                color = Color.White.copy(alpha = 0.75f),
                                fontSize = 15.sp,
                            ),
                    )
                }
            }
        }
    }
}
