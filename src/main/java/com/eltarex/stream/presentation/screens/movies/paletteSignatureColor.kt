package com.eltarex.stream.presentation.screens.movies

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.palette.graphics.Palette

/**
 * Signature colour for a bitmap: the first available of the Vibrant, LightVibrant, DarkVibrant and
 * Dominant swatches, or null if none. `clearFilters()` so no colours are rejected by Palette's default filter.
 */
internal fun paletteSignatureColor(
    bmp: Bitmap,
): Color? {
    // generate() runs synchronously on the calling thread.
    val palette = Palette.from(bmp).clearFilters().generate()
    val swatch = palette.vibrantSwatch
        ?: palette.lightVibrantSwatch
        ?: palette.darkVibrantSwatch
        ?: palette.dominantSwatch
    // Null only when even the dominant swatch is missing.
    return swatch?.let { Color(it.rgb) }
}
