/*
 * Builds the composable body of one cast card from a single MovieCast. The card is a 110 dp wide
 * column holding a round 96 dp avatar, the actor's real name and, if present, the character name.
 * The avatar loads from avatarUrl through Coil's AsyncImage, or falls back to a dark circle
 * showing the name's initial. The lambda extends BoxScope, so the caller provides the Box around
 * it, and it reads actor each time it is composed.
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

// Wrapper for lambda/internal function
internal class MovieDetailsScreenKtExtendedCastSectionActorContent(
    private val actor: MovieCast
) {
    // Card body for one cast member: round avatar (or initial), name and character
    val content: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier
                .width(110.dp)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Clip and border both use CircleShape, so the faint outline follows the round edge;
            // the 96 dp circle leaves 7 dp on each side of the 110 dp column.
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.White.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // isNotBlank treats an empty or whitespace-only URL as missing, so no image load
                // is started and the placeholder is drawn instead.
                if (actor.avatarUrl.isNotBlank()) {
                    // Crop scales the picture to cover the whole circle and cuts off what
                    // overflows instead of leaving empty bands; realName serves as the
                    // accessibility description.
                    AsyncImage(
                        model = actor.avatarUrl,
                        contentDescription = actor.realName,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    // The placeholder fills the same clipped circle, so it keeps the round shape
                    // and border of a loaded image.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xFF2A2A2A)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the first character of realName in upper case, so "keanu" gives
                        // "K", and an empty name gives "?".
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
            // The actor name may wrap to two lines within the 110 dp width and is cut with an
            // ellipsis after that, which keeps card heights bounded.
            Text(
                text = actor.realName,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // A blank character name leaves out the whole line rather than an empty row, so such
            // cards are one line shorter.
            if (actor.characterName.isNotBlank()) {
                // The character name is limited to one line and drawn at lower alpha, so it reads
                // as secondary to the actor name.
                Text(
                    text = actor.characterName,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 11.sp
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
