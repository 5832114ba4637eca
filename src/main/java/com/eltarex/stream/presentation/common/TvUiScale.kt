package com.eltarex.stream.presentation.common

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Larghezza "virtuale" della pagina (in dp), scelta fra tre preset e salvata
 * nelle SharedPreferences.
 */
object TvUiScale {
    /**
     * These widths are what gets stored, so changing one makes an old saved value fall back to
     * NETFLIX.
     */
    const val NETFLIX = 1280
    const val MEDIUM = 1120
    const val CLASSIC = 960

    val options: List<Triple<Int, String, String>> = listOf(
        Triple(NETFLIX, "S", "Come Netflix (consigliata)"),
        Triple(MEDIUM, "M", "Media"),
        Triple(CLASSIC, "L", "Grande (classica)"),
    )

    var canvasWidthDp by mutableIntStateOf(NETFLIX)
        private set

    @Volatile private var loaded = false

    fun load(ctx: Context) {
        // Only the first call reads preferences, so a later call never overwrites a value chosen
        // through set.
        if (loaded) return
        val sp = ctx.getSharedPreferences("mugi_ui_scale", Context.MODE_PRIVATE)
        val saved = sp.getInt("canvas_width_dp", NETFLIX)
        // Accetta solo uno dei preset noti; altrimenti cade su quello di default.
        canvasWidthDp = if (options.any { it.first == saved }) saved else NETFLIX
        loaded = true
    }

    fun set(ctx: Context, widthDp: Int) {
        // Unknown widths change neither the state nor the stored value.
        if (options.none { it.first == widthDp }) return
        canvasWidthDp = widthDp
        ctx.getSharedPreferences("mugi_ui_scale", Context.MODE_PRIVATE).edit().putInt("canvas_width_dp", widthDp).apply()
    }
}
