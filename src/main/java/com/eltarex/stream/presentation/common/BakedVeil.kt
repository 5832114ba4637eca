/*
 * A Coil transformation that darkens an image by painting a vertical black gradient over a mutable
 * ARGB_8888 copy of the decoded bitmap. The veil is strongest at the top and bottom edges and
 * lightest at mid-height. The constant cache key lets Coil store the veiled bitmap.
 */
package com.eltarex.stream.presentation.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation

/** Ajoute le voile à la source elle-même. (Mis en cache via cacheKey pour Coil) */
internal object BakedVeil : Transformation {
    override val cacheKey: String = "mugi-baked-veil-v1"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val h = output.height.toFloat()
        val paint = Paint().apply {
            shader = LinearGradient(
                0f, 0f, 0f, h,
                intArrayOf(veil(0.96f), veil(0.90f), veil(0.70f), veil(0.90f), veil(0.97f)),
                floatArrayOf(0f, 0.18f, 0.5f, 0.82f, 1f),
                Shader.TileMode.CLAMP,
            )
        }
        Canvas(output).drawRect(0f, 0f, output.width.toFloat(), h, paint)
        return output
    }

    /**
     * This maps an opacity fraction to a color byte by truncation, so veil(0.70f) gives alpha 178.
     */
    private fun veil(alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), 0, 0, 0)
}
