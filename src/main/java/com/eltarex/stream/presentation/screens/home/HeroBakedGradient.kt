/*
 * Coil transformation that redraws the loaded bitmap into a new ARGB_8888 bitmap of the requested
 * size, scaled to cover it, then paints three gradient overlays in order on one canvas: a dark
 * left-to-right scrim, a short top shade and a bottom fade to opaque near-black, so each later
 * layer composites over the earlier ones.
 */
package com.eltarex.stream.presentation.screens.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation

internal object HeroBakedGradient : Transformation {
    /**
     * Coil uses this key to tell transformed results apart in its caches, so changing the drawing
     * without changing the key could let results drawn by the old code be reused.
     */
    override val cacheKey = "mugi-hero-gradient-v2"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // A requested dimension that is not a pixel value falls back to the input's own size.
        val w = if (size.width is Dimension.Pixels) (size.width as Dimension.Pixels).px else input.width
        val h = if (size.height is Dimension.Pixels) (size.height as Dimension.Pixels).px else input.height
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)

        // Alpha is truncated, so black(0.95f) gives alpha 242.
        fun black(f: Float) = Color.argb((f * 255).toInt(), 0, 0, 0)

        // Center-crop horizontally, biased towards the top vertically.
        val scale = maxOf(w.toFloat() / input.width, h.toFloat() / input.height)
        val m = Matrix().apply {
            setScale(scale, scale)
            // Example: input 1000x1000 into 1920x1080 gives scale max(1.92, 1.08) = 1.92, so the
            // image is 1920x1920; x offset is 0 and y offset is (1080 - 1920) * 0.2 = -168,
            // cropping 168 px from the top and 672 px from the bottom.
            postTranslate((w - input.width * scale) / 2f, (h - input.height * scale) * 0.2f)
        }
        canvas.drawBitmap(input, m, Paint(Paint.FILTER_BITMAP_FLAG))

        // Left-to-right scrim.
        val p = Paint()
        p.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            intArrayOf(black(0.95f), black(0.75f), black(0.25f), black(0f)),
            floatArrayOf(0f, 0.25f, 0.55f, 1f), Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), p)

        // Top shade.
        p.shader = LinearGradient(0f, 0f, 0f, h * 0.25f, black(0.45f), black(0f), Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w.toFloat(), h * 0.25f, p)

        // Bottom fade into the background colour.
        val y0 = h * 0.65f
        p.shader = LinearGradient(
            0f, y0, 0f, h.toFloat(),
            Color.argb(0, 10, 10, 10),
            Color.argb(255, 10, 10, 10),
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(0f, y0, w.toFloat(), h.toFloat(), p)

        return out
    }
}
