package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.TeamPlayerDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
private fun PlayerCard(
    dto: TeamPlayerDto,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Compact cards use a 78 dp photo and a 12 sp name; the others use 96 dp and 13 sp.
    val photoSize = if (compact) 78.dp else 96.dp
    // Clicking does nothing. The clickable Surface is what lets the card take D-pad focus. Focus
    // is shown only by the 1.05 scale, the accent border and the glow, because the container
    // colour stays the same.
    Surface(
        onClick = {},
        shape = ClickableSurfaceDefaults.shape(
            shape = RoundedCornerShape(14.dp),
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor      = SportGo.cardTop,
            focusedContainerColor = SportGo.cardTop,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, SportGo.line),
                shape = RoundedCornerShape(14.dp),
            ),
            focusedBorder = Border(
                border = BorderStroke(2.dp, SportGo.accent),
                shape = RoundedCornerShape(14.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = SportGo.accent.copy(alpha = 0.4f),
                elevation = 14.dp,
            ),
        ),
        modifier = modifier,
    ) {
        // The background comes before the padding, so the gradient also fills the 8/10 dp padded
        // area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(SportGo.cardTop, SportGo.cardBottom),
                    ),
                )
                .padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The box is exactly as tall as the photo, and the photo is anchored to its bottom, so
            // the number at TopStart lines up with the photo's top edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(photoSize),
                contentAlignment = Alignment.BottomCenter,
            ) {
                PlayerPhoto(dto, size = photoSize)
                // Numero di maglia sovrapposto in alto a sinistra sulla foto.
                if (!dto.number.isNullOrBlank()) {
                    Text(
                        text = dto.number,
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = SportGo.faint,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Black,
                        ),
                        modifier = Modifier.align(Alignment.TopStart),
                    )
                }
            }

            Spacer(Modifier.height(8.dp))

            // One line with an ellipsis, so a long name never makes the card taller.
            Text(
                text = dto.name,
                style = MaterialTheme.typography.labelLarge.copy(
                    color = SportGo.textHi,
                    fontSize = if (compact) 12.sp else 13.sp,
                    fontWeight = FontWeight.Bold,
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A null or blank position drops this line, which makes that card one line shorter.
            if (!dto.position.isNullOrBlank()) {
                Text(
                    text = dto.position,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.accent,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
