/*
 * Renders one clickable cast tile per lazy-row index. The cast member at that index is wrapped in
 * a focusable TV Surface whose built-in focus scaling is turned off. A per-tile focus flag instead
 * drives a spring that enlarges the tile through a graphics layer. Only the first tile carries the
 * focus restorer's child modifier.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Surface
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers

/**
 * Holds the data that every tile shares; invoke is called once for each index of items.
 */
class NetflixCastTileContent(
//Cast items to render
    private val items: List<MovieCast>,
//Invoked with the selected cast member
    private val onActorClick: (MovieCast) -> Unit,
//Focus restorer applied to the first tile only
    private val castRestorer: FocusRequesterModifiers,
) {
//Materialize one actor tile while LazyRow provides the receiver scope
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size or this lookup throws, so an empty list has no
        // valid index.
        val cast: MovieCast = items[index]
//Remember the tap action per cast member and handler
        val onTap = remember(cast, onActorClick) { { onActorClick(cast) } }
//Track focus so each actor tile animates its own scale independently
        val isFocused = remember { mutableStateOf(false) }
//Spring that grows the focused actor tile
        val scale by animateFloatAsState(
            targetValue = if (isFocused.value) 1.06f else 1f,
            animationSpec = spring(dampingRatio = 1f, stiffness = 1500f),
            label = "castTileScale",
        )
        // The Surface's focusedScale is 1f, so all visible growth comes from the graphicsLayer
        // spring. A focused 120 dp tile draws at about 127.2 dp while its layout width stays 120
        // dp, so neighbouring tiles do not shift. The same remembered onTap goes to both onClick
        // and tvTouchClick.
        Surface(
            onClick = onTap,
            modifier = (if (index == 0) castRestorer.childModifier else Modifier)
                .width(width = 120.dp)
                .onFocusChanged { isFocused.value = it.isFocused }
                .graphicsLayer {
                    // The layer block reads scale at draw time, picking up each animation frame. A
                    // dampingRatio of 1f lets the spring reach 1.06 or 1 without overshoot.
                    scaleX = scale
                    scaleY = scale
                }
                .tvTouchClick(onTap),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                focusedContainerColor = Color.White.copy(alpha = 0.08f),
                focusedContentColor = Color.White,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f, pressedScale = 0.97f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White.copy(alpha = 0.6f)),
                    shape = RoundedCornerShape(10.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(focusedGlow = Glow(MovieRed, 14.dp)),
            content = { NetflixCastActorCard(cast).invoke(this) },
        )
    }
}
