package com.eltarex.stream.image

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.decode.SvgDecoder

/**
 * The app's Coil [ImageLoader]: the default one plus [SvgDecoder] for the SVG assets (icons,
 * brand logos). [install] makes it Coil's singleton, so every `AsyncImage` uses it.
 */
object EltarexImageLoader {
    @Volatile private var loader: ImageLoader? = null

    fun get(context: Context): ImageLoader = loader ?: synchronized(this) {
        loader ?: ImageLoader.Builder(context.applicationContext)
            .components { add(SvgDecoder.Factory()) }
            .build()
            .also { loader = it }
    }

    /** Call once at start (Application.onCreate). */
    fun install(context: Context) {
        Coil.setImageLoader { get(context) }
    }

    /** On a profile switch: drops the decoded images kept in memory. */
    fun onReducedAnimations() {
        loader?.memoryCache?.clear()
    }
}
