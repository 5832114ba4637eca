/*
 * Draws a focusable TV poster card around caller-supplied image content, with the footer slot
 * shown as its title. A local focus flag, set by onFocusChanged, drives a spring animation that
 * scales the card up. On focus, the card also shows a red-white gradient border and a red glow.
 * Click and long-click reach both the Surface and a touch modifier. Optional "VISTO" and
 * audio-language badges sit over the top corners of the image.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.StandardCardContainer
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.theme.eltarexStreamCardShape

/**
 * Shared red accent, used at both ends of the focused border gradient and as the focus glow
 * colour.
 */
private val NetflixRed = Color(0xFFE50914)

@Composable
fun MovieCard(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    footer: @Composable () -> Unit = { },
    isWatched: Boolean = false,
    audioLabel: String? = null,
    movie: Movie? = null,
    image: @Composable BoxScope.() -> Unit
) {
    // Only the onFocusChanged callback on the Surface writes this flag; it picks the scale
    // animation's target.
    var isFocused by remember { mutableStateOf(false) }
    // The result is passed to both the Surface and tvTouchClick, so remote and touch long-presses
    // run the same handler, which may be null.
    val effectiveLongClick = adminLongClickHandler(movie, onLongClick)
    // Animates between 1.0 and 1.13 with a non-bouncing spring. For example, a 150dp-wide card
    // draws about 169.5dp wide when focused. The Surface's own focusedScale is fixed at 1f, so
    // this is the only focus growth, while the 0.97 press scale still applies.
    val cardScale by animateFloatAsState(
        targetValue = if (isFocused) 1.13f else 1.0f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessMedium
        ),
        label = "cardScale"
    )

    StandardCardContainer(
        imageCard = {
            Surface(
                onClick = onClick,
                onLongClick = effectiveLongClick,
                shape = ClickableSurfaceDefaults.shape(eltarexStreamCardShape),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1f, pressedScale = 0.97f),
                border = ClickableSurfaceDefaults.border(
                    border = Border(
                        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                        shape = eltarexStreamCardShape
                    ),
                    focusedBorder = Border(
                        border = BorderStroke(
                            width = 3.dp,
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    NetflixRed,
                                    Color.White,
                                    NetflixRed.copy(alpha = 0.85f)
                                )
                            )
                        ),
                        shape = eltarexStreamCardShape
                    )
                ),
                glow = ClickableSurfaceDefaults.glow(
                    focusedGlow = Glow(
                        elevationColor = NetflixRed,
                        elevation = 14.dp
                    )
                ),
                modifier = Modifier
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    }
                    // Lets touch input trigger the same click and long-click actions
                    .tvTouchClick(onClick, effectiveLongClick)
                    .graphicsLayer {
                        // Reading cardScale inside the graphicsLayer block applies it at the layer
                        // stage rather than through recomposition. Because it is a drawing
                        // transform, the enlarged card overlaps its neighbours instead of pushing
                        // them aside in layout.
                        scaleX = cardScale
                        scaleY = cardScale
                    }
            ) {
                image()
                // The padding before the clip gives a 6dp margin from the corner; the padding
                // after the background gives the text its inner spacing on the dark pill.
                if (isWatched) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(6.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color.Black.copy(alpha = 0.78f))
                            .padding(horizontal = 7.dp, vertical = 3.dp)
                    ) {
                        Text(
                            text = "VISTO",
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.2.sp
                        )
                    }
                }
                // Null, empty and whitespace-only labels show no badge; the check also smart-casts
                // audioLabel to a non-null String for the call below.
                if (!audioLabel.isNullOrBlank()) {
                    AudioLabelBadge(
                        label = audioLabel,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                    )
                }
            }
        },
        title = footer,
        modifier = modifier
    )
}

@Composable
private fun AudioLabelBadge(
    label: String,
    modifier: Modifier = Modifier
) {
    // Wraps LanguageTag, passing the label and the caller's alignment modifier straight through.
    LanguageTag(
        label = label,
        modifier = modifier
    )
}

@Composable
private fun StencilMarker(color: Color) {
    // A 3dp square filled with the given colour.
    Box(
        modifier = Modifier
            .size(3.dp)
            .background(color)
    )
}

private fun audioAccent(label: String): Color {
    // Uppercasing makes the match case-insensitive; for example, "sub-ita" becomes "SUB-ITA" and
    // gets the amber colour. Any label not listed, including an empty one, falls through to grey.
    return when (label.uppercase()) {
        "SUB ITA", "SUB-ITA" -> Color(0xFFF3B043)
        "ENG" -> Color(0xFF5B9FFF)
        "ITA" -> Color(0xFF4ADB7F)
        "JAP" -> Color(0xFFFF4D55)
        else -> Color(0xFFB0B0B0)
    }
}
