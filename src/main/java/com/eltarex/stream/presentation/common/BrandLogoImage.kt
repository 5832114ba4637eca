package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

// Tinta bianca applicata ai loghi quando `tint` è attivo.
private val BRAND_LOGO_COLOR_FILTER: ColorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)

/**
 * Shows the first candidate that loads. Each load error moves to the next candidate. When none are
 * left, only placeholder is shown, and it stays until url, altUrl or domain change.
 */
@Composable
fun BrandLogoImage(
    url: String?,
    altUrl: String?,
    contentDescription: String?,
    domain: String? = null,
    modifier: Modifier = Modifier,
    tint: Boolean = true,
    placeholder: @Composable () -> Unit = {},
) {
    val ctx = LocalContext.current

    // Loghi disponibili come asset locali per alcuni domini.
    val assetForDomain = when (domain) {
        "disneyplus.com" -> "file:///android_asset/brand_disney_plus.svg"
        "sonypictures.com" -> "file:///android_asset/brand_sony.svg"
        else -> null
    }

    // Indice del tentativo corrente; se tutti falliscono resta `placeholder()`.
    // Un cambio di url, altUrl o dominio riparte dal primo candidato.
    var attemptIndex by remember(url, altUrl, domain) { mutableStateOf(0) }

    // Blank url or altUrl are dropped, and a null or blank domain adds no public fallbacks. For
    // example, sonypictures.com with only altUrl set gives four candidates: asset, altUrl,
    // logo.dev, Clearbit.
    val candidates = remember(url, altUrl, domain, assetForDomain) {
        // Ordine: asset locale, url e altUrl se valorizzati, poi i servizi
        // pubblici di loghi (logo.dev, Clearbit) per il dominio.
        val primary = listOfNotNull(url?.takeIf { it.isNotBlank() }, altUrl?.takeIf { it.isNotBlank() })
        val publicFallbacks = buildList {
            domain?.takeIf { it.isNotBlank() }?.let { d ->
                add("https://img.logo.dev/$d?token=LOGO_DEV_TOKEN_PLACEHOLDER&format=png&size=400")
                add("https://logo.clearbit.com/$d")
            }
        }
        listOfNotNull(assetForDomain) + primary + publicFallbacks
    }

    // This is null when the list is empty or every candidate has failed.
    val currentUrl = candidates.getOrNull(attemptIndex)
    if (currentUrl == null) {
        placeholder()
        return
    }

    // crossfade: transizione morbida quando si passa al candidato successivo.
    val request = ImageRequest.Builder(ctx).data(currentUrl).crossfade(180).build()
    // SrcIn keeps the logo's alpha shape but paints every visible pixel white.
    val colorFilter = if (tint) BRAND_LOGO_COLOR_FILTER else null

    // Su errore si passa al candidato successivo.
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Fit,
        colorFilter = colorFilter,
        onError = { attemptIndex = attemptIndex + 1 },
    )
}
