package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Applies the cast card's scale to both axes
internal class NetflixCastScaleLayer(
    private val castScale: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        // One value drives both axes, so the card scales without distortion.
        p1.scaleX = castScale.value
        p1.scaleY = castScale.value
    }
}
