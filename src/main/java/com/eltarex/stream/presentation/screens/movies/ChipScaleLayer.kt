/*
 * Sets a graphics layer's horizontal and vertical scale from one state value, so the chip grows
 * evenly without distortion.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ChipScaleLayer(private val chipScale: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.scaleX = chipScale.value
    graphicsLayer.scaleY = chipScale.value
}

}
