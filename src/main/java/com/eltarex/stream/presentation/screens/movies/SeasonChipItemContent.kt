/*
 * Renders the season chip for one LazyRow index as a TV Surface, which counts as selected when the
 * season id equals currentVodId. Focus changes update a local flag, and that flag drives a
 * spring-animated scale applied through graphicsLayer. Clicks from both the Surface and
 * tvTouchClick reach onSeasonSelected only for a chip that is not selected. The audio-language
 * colours picked here are passed, with the selection flag and langs, to the row content.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Surface

import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.presentation.common.tvTouchClick

// ─── Content LazyRow item ───────────────────────────────────────────────────────
// Chip stagioni: focus e selezione sono domini diversi.
// Il pulsante riceve il focus handling locale (per la scala); la stagione selezionata usa colori invertiti.
internal class SeasonChipItemContent(
    private val items: List<SeriesSeasonDto>,
    private val currentVodId: Long,
    private val selectedSeasonFR: FocusRequester,
    private val onSeasonSelected: (SeriesSeasonDto) -> Unit,
    private val langs: List<String>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val season = items[index]
        // Only a chip whose id matches gets selectedSeasonFR, so if no season matches, no chip in
        // the row carries the requester.
        val isSelected = season.id == currentVodId
        // Any audioLang outside the three listed gives a transparent background and text colour.
        val (chipBg, chipFg) = when (season.audioLang) {
            "ITA"     -> Pair(Color(0xFF0E8C53), Color.White)
            "ENG"     -> Pair(Color(0xFF6B6B6B), Color.White)
            "SUB_ITA" -> Pair(Color(0xFFE6A700), Color.Black)
            else -> Pair(Color.Transparent, Color.Transparent)
        }
        val chipShape = RoundedCornerShape(18.dp)

        var localFocused by remember { mutableStateOf(false) }

        // Moves toward 1.06 while focused and back to 1 otherwise; a damping ratio of 1 means the
        // scale does not overshoot.
        val scale by animateFloatAsState(
            targetValue = if (localFocused) 1.06f else 1f,
            animationSpec = spring(dampingRatio = 1f, stiffness = 1500f),
            label = "seasonChipScale"
        )

        val chipModifier = Modifier
            .then(if (isSelected) Modifier.focusRequester(selectedSeasonFR) else Modifier)
            .height(36.dp)
            .onFocusChanged { fs ->
                localFocused = fs.isFocused
            }
            .graphicsLayer {
                // Because scale is read inside the layer block, each animation frame updates only
                // the layer and does not recompose the chip.
                scaleX = scale
                scaleY = scale
            }
            .tvTouchClick({ if (!isSelected) onSeasonSelected(season) })

        // Re-clicking the current season does nothing, because both click paths skip the callback
        // when the chip is selected.
        Surface(
            onClick = { if (!isSelected) onSeasonSelected(season) },
            modifier = chipModifier,
            shape = ClickableSurfaceDefaults.shape(shape = chipShape),
            scale = ClickableSurfaceDefaults.scale(
                focusedScale = 1f,
                pressedScale = 0.97f
            ),
            colors = ClickableSurfaceDefaults.colors(
                containerColor        = if (isSelected) Color.White else Color.White.copy(0.10f),
                contentColor          = if (isSelected) Color.Black else Color.White,
                focusedContainerColor = if (isSelected) Color.White else Color.White.copy(0.25f),
                focusedContentColor   = if (isSelected) Color.Black else Color.White
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = NetflixRed,
                    elevation = 14.dp
                )
            )
        ) {
            // SeasonRowContent returns a function, and that function is invoked with the Surface's
            // content scope to draw the chip body.
            SeasonRowContent(season, isSelected, langs, chipBg, chipFg)(this)
        }
    }
}
