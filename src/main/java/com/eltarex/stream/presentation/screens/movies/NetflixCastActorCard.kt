/*
 * Draws one cast member as a 120 dp wide column: a 96 dp circular avatar, the real name under it
 * and, when present, the character name. The avatar is loaded from the actor's URL with Coil. When
 * the URL is blank, it is replaced by an initial letter on a MovieCardBg circle.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.MovieCast

internal class NetflixCastActorCard(
    private val actor: MovieCast
) {
    @Composable
    fun invoke(p1: BoxScope) {
        // Horizontal padding of 4 dp on each side leaves 112 dp of content width for the 96 dp
        // avatar and the centered texts, which sit 6 dp apart.
        Column(
            modifier = Modifier
                .width(120.dp)
                .padding(horizontal = 4.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clipping to CircleShape before the border keeps both the image and the fallback
            // inside the circle, with a faint ring of white at 15% opacity.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.White.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A blank URL, including one made only of spaces, skips the image load entirely.
                if (actor.avatarUrl.isNotBlank()) {
                    // Crop fills the circle without distortion and cuts off whatever overflows;
                    // the real name doubles as the accessibility description.
                    AsyncImage(
                        model = actor.avatarUrl,
                        contentDescription = actor.realName,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // No avatar: show the first letter of the name, or "?" when the name is empty
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MovieCardBg),
                        contentAlignment = Alignment.Center
                    ) {
                        // For example, a real name of "ana" shows "A".
                        Text(
                            text = actor.realName.firstOrNull()?.uppercaseChar()?.toString() ?: "?",
                            style = MaterialTheme.typography.headlineSmall.copy(
                                color = Color.White.copy(alpha = 0.5f),
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            }
            // The real name always appears, even when blank, and wraps to at most two lines before
            // it is cut with an ellipsis.
            Text(
                text = actor.realName,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
            // A blank character name removes this row, so the card ends after the real name
            // instead of leaving an empty line.
            if (actor.characterName.isNotBlank()) {
                Text(
                    text = actor.characterName,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 10.sp
                    )
                )
            }
        }
    }
}
