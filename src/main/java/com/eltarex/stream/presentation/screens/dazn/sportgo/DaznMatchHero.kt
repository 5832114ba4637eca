/*
 * Builds a rounded match banner: the event image sits under a dark scrim, with a left-aligned
 * column on top. The column holds the competition and status line, the crests and names around the
 * score, an optional channel line and a watch button. compact switches every padding, height,
 * crest size and font size between two fixed sets. The live flag picks the status text and colour
 * and the button label. The caller's rowFocusRequester modifier starts the button's modifier
 * chain, so whatever it carries applies to the button. Both Surface onClick and tvTouchClick route
 * to onWatch.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Hero di una partita: sfondo dell'evento, competizione, squadre con punteggio (o "VS"), stato
 * (LIVE o [dateLabel]) e pulsante "Guarda". [rowFocusRequester] va sul pulsante.
 */
@Composable
fun DaznMatchHero(
    event: DaznEventDto,
    compact: Boolean,
    rowFocusRequester: Modifier,
    dateLabel: String,
    onWatch: () -> Unit,
) {
    val shape = RoundedCornerShape(if (compact) 18.dp else 22.dp)
    // This is an exact, case-sensitive match: any other status, including null, counts as not live
    // and shows dateLabel.
    val live = event.status == "live"
    Box(
        modifier = Modifier
            .padding(horizontal = if (compact) 16.dp else 24.dp)
            .fillMaxWidth()
            .height(if (compact) 230.dp else 300.dp)
            .clip(shape)
            .background(Brush.verticalGradient(listOf(SportGo.cardTop, SportGo.cardBottom))),
    ) {
        // backdropUrl is preferred and posterUrl is used when it is null; the image covers the
        // gradient box through Crop.
        AsyncImage(
            model = event.backdropUrl ?: event.posterUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.matchParentSize(),
        )
        // The scrim goes from 88% black at the start to 25% at the end. It is drawn after the
        // image so it covers it, which keeps the start-aligned text readable.
        Box(
            Modifier
                .matchParentSize()
                .background(Brush.horizontalGradient(listOf(Color.Black.copy(alpha = 0.88f), Color.Black.copy(alpha = 0.25f)))),
        )
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = if (compact) 18.dp else 32.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This is a 4×14dp bar coloured by competitionColor. It is still drawn when
                // competition is null, next to empty text.
                Box(Modifier.size(width = 4.dp, height = 14.dp).background(competitionColor(event.competition)))
                Spacer(Modifier.width(8.dp))
                Text(
                    (event.competition ?: "").uppercase(),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = SportGo.textSub, fontSize = 11.sp, fontWeight = FontWeight.Black, letterSpacing = 1.2.sp,
                    ),
                    maxLines = 1,
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    if (live) event.minute?.let { "● LIVE $it'" } ?: "● LIVE" else dateLabel,
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = if (live) SportGo.live else SportGo.textHi, fontSize = 11.sp, fontWeight = FontWeight.Black,
                    ),
                    maxLines = 1,
                )
            }
            Spacer(Modifier.height(if (compact) 12.dp else 18.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // One size is used for both crests, 44dp compact or 60dp, so the two sides stay
                // the same.
                val crest = if (compact) 44.dp else 60.dp
                DaznCrest(event.homeTeam?.logo, event.homeTeam?.name, crest)
                HeroTeamName(event.homeTeam?.name, compact)
                // The score needs both values: 2 and 1 gives "2 – 1", while a single null falls
                // back to "VS".
                Text(
                    if (event.homeScore != null && event.awayScore != null) "${event.homeScore} – ${event.awayScore}" else "VS",
                    style = MaterialTheme.typography.headlineMedium.copy(
                        color = SportGo.textHi, fontWeight = FontWeight.Black, fontSize = if (compact) 22.sp else 30.sp,
                    ),
                )
                HeroTeamName(event.awayTeam?.name, compact)
                DaznCrest(event.awayTeam?.logo, event.awayTeam?.name, crest)
            }
            // Canale di trasmissione, se noto.
            event.channelName?.takeIf { it.isNotBlank() }?.let {
                // The spacer is inside the let, so an absent or blank channel adds no gap.
                Spacer(Modifier.height(8.dp))
                Text("su $it", style = MaterialTheme.typography.labelMedium.copy(color = SportGo.textSub, fontSize = 12.sp))
            }
            Spacer(Modifier.height(if (compact) 14.dp else 20.dp))
            // The container is accent, or white when focused, and it grows to 1.06 when focused.
            // The RoundedCornerShape(50) pill matches the 40dp height.
            Surface(
                onClick = onWatch,
                modifier = rowFocusRequester.height(40.dp).tvTouchClick(onWatch),
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = SportGo.accent, contentColor = SportGo.ink,
                    focusedContainerColor = Color.White, focusedContentColor = SportGo.ink,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
            ) {
                Row(
                    Modifier.padding(horizontal = 18.dp).height(40.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Default.PlayArrow, contentDescription = null, modifier = Modifier.size(20.dp))
                    Spacer(Modifier.width(6.dp))
                    Text(
                        if (live) "Guarda ora" else "Guarda",
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        }
    }
}

/**
 * Each name gets a fixed width, 80dp compact or 150dp, so the score keeps its place whatever the
 * name lengths. A null name shows "—", and long names wrap to two lines and then end in an
 * ellipsis.
 */
@Composable
private fun HeroTeamName(name: String?, compact: Boolean) {
    Text(
        name ?: "—",
        modifier = Modifier.width(if (compact) 80.dp else 150.dp),
        style = MaterialTheme.typography.titleMedium.copy(
            color = SportGo.textHi, fontWeight = FontWeight.Bold, fontSize = if (compact) 14.sp else 18.sp,
        ),
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}
