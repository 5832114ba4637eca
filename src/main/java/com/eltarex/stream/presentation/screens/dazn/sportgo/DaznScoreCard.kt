/*
 * Draws a focusable TV card for one sports event, reading everything from a single DaznEventDto.
 * The top row shows the competition and, for live events, a minute pill. The middle row holds the
 * two teams with the score or "VS" between them. The bottom row shows the broadcasting channel and
 * a play badge. The private helpers each draw one piece and are called only from DaznScoreCard,
 * and none of them keeps state, so the card redraws purely from the event passed in.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.data.api.dto.DaznTeamDto
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Card landscape stile "score" (eventi calcio / multisport), sinistra→destra:
 * lega (con barretta colore) + pill LIVE/minuto · riga squadre (CASA [crest][nome] punteggio [nome][crest] TRASFERTA)
 * con separatore hairline · footer "su [logo] [nome] •Play". Le card senza punteggio mostrano "VS".
 * Navigabile da D-pad (vedi tvTouchClick).
 */
@Composable
fun DaznScoreCard(
    event: DaznEventDto,
    compact: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The colour is worked out once per composition from the competition name and is used only by
    // the 4dp side bar below; the mapping itself lives in competitionColor.
    val stripe = competitionColor(event.competition)
    // The click handler is passed both to Surface and to tvTouchClick. The focused container
    // colour equals the normal one, so focus shows only through the 1.03 scale, the 2dp accent
    // border and the glow. Both the border and the clip use the same 18dp corner radius, so the
    // outline follows the card's shape.
    Surface(
        onClick = onClick,
        modifier = modifier
            .height(if (compact) 150.dp else 168.dp)
            .tvTouchClick(onClick),
            
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(18.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SportGo.cardTop,
            focusedContainerColor = SportGo.cardTop
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.03f, pressedScale = 0.98f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, SportGo.accent), shape = RoundedCornerShape(18.dp))
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(SportGo.accent.copy(alpha = 0.55f), 18.dp)
        )
    ) {
        // The Box stacks its children. The stripe is drawn first at the left edge, and the Column
        // is laid on top of it. The Column's 18dp start padding keeps the text clear of the 4dp
        // bar.
        Box(
            Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(SportGo.cardTop, SportGo.cardBottom)))
        ) {
            // Barretta laterale colorata per competizione
            Box(
                Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(stripe)
            )
            // Only the team row carries a weight, so the header, separator and footer keep their
            // natural height and the team row takes whatever height is left. Switching between
            // compact (150dp) and full (168dp) therefore shrinks only the team row.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 18.dp, end = 15.dp, top = 13.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header: lega (singola riga) + pill LIVE
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A null competition becomes an empty string. weight(1f) lets the label take
                    // all free width, which pushes the pill to the right edge, and ellipsis cuts
                    // long names to one line.
                    Text(
                        text = (event.competition ?: "").uppercase(),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = SportGo.textHi,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.1.sp
                        ),
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The check is an exact, case-sensitive match on "live". Any other status,
                    // including "LIVE", shows no pill.
                    if (event.status == "live") {
                        LiveMinutePill(minute = event.minute)
                    }
                }

                Spacer(Modifier.height(if (compact) 8.dp else 12.dp))

                // Riga squadre — ogni squadra occupa la sua metà (weight 1f) così i punteggi
                // restano sempre allineati al centro indipendentemente dalla lunghezza dei nomi.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Row measures the unweighted score first and then splits the remaining width
                    // equally between the two weighted sides. That keeps the score centred even
                    // when one team name is much longer than the other.
                    TeamSide(event.homeTeam, false, Modifier.weight(1f))
                    ScoreOrVs(event)
                    TeamSide(event.awayTeam, true, Modifier.weight(1f))
                }

                // Separatore hairline
                Spacer(Modifier.height(9.dp))
                Box(Modifier.fillMaxWidth().height(1.dp).background(SportGo.line))
                Spacer(Modifier.height(9.dp))

                // Footer: canale su cui si vede (logo + nome) + pill play
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // ChannelOnChip takes the free width and pushes PlayDot to the right. When
                    // there is no channel it still applies this weighted modifier to a Spacer, so
                    // the dot stays right-aligned.
                    ChannelOnChip(event, Modifier.weight(1f))
                    PlayDot()
                }
            }
        }
    }
}

/**
 * A missing team or a missing name shows an em dash. DaznCrest receives the raw nullable name, not
 * this fallback.
 */
@Composable
private fun TeamSide(team: DaznTeamDto?, alignEnd: Boolean, modifier: Modifier) {
    val name = team?.name ?: "—"
    Row(
        modifier = modifier,
        horizontalArrangement = if (alignEnd) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Nome e crest invertiti lato-a-lato tra CASA (sinistra) e TRASFERTA (destra):
        // così ogni squadra guarda sempre verso il punteggio. La zona testo è weight(1f)
        // + nome su una sola riga: i nomi lunghi vengono troncati senza mai oltrepassare
        // lo score.
        if (alignEnd) {
            // weight(1f, fill = false) caps the text at the remaining width but lets it shrink to
            // its own size. With Arrangement.End, a short away name therefore sits right next to
            // its crest instead of leaving a gap.
            Text(
                text = name,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = SportGo.textHi,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                ),
                maxLines = 1,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false)
            )
            Spacer(Modifier.width(9.dp))
            // The away side puts its crest last, mirroring the home side, so both crests sit at
            // the outer edges of the card.
            DaznCrest(team?.logo, team?.name, 38.dp)
        } else {
            DaznCrest(team?.logo, team?.name, 38.dp)
            Spacer(Modifier.width(9.dp))
            Text(
                text = name,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = SportGo.textHi,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                ),
                maxLines = 1,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false)
            )
        }
    }
}

@Composable
private fun ScoreOrVs(event: DaznEventDto) {
    // Both scores must be non-null. If only one is known, "VS" is shown. For example, homeScore 2
    // and awayScore 1 render as "2 – 1", joined by an en dash.
    if (event.homeScore != null && event.awayScore != null) {
        Text(
            text = "${event.homeScore} – ${event.awayScore}",
            style = MaterialTheme.typography.headlineSmall.copy(
                color = SportGo.textHi,
                fontWeight = FontWeight.Black,
                fontSize = 24.sp,
                letterSpacing = 1.sp
            ),
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    } else {
        // The placeholder is smaller and uses the faint colour so it reads as secondary. Its wider
        // 10dp padding, compared with the score's 8dp, keeps a similar gap next to the team names.
        Text(
            text = "VS",
            style = MaterialTheme.typography.titleSmall.copy(
                color = SportGo.faint,
                fontWeight = FontWeight.Black,
                fontSize = 13.sp
            ),
            modifier = Modifier.padding(horizontal = 10.dp)
        )
    }
}

/**
 * Canale su cui l'evento è trasmesso (footer della card): logo del canale + nome, mostrati sotto
 * alla riga squadre. Niente contorno/sfondo. Spacer vuoto se il canale non è noto.
 */
@Composable
private fun ChannelOnChip(event: DaznEventDto, modifier: Modifier = Modifier) {
    // A null or blank channel name emits an empty Spacer with the caller's modifier and returns
    // early. This keeps the weighted slot, so the footer layout does not change when the channel
    // is unknown.
    val channel = event.channelName?.takeIf { it.isNotBlank() } ?: run {
        Spacer(modifier); return
    }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "su ",
            style = MaterialTheme.typography.labelSmall.copy(color = SportGo.faint, fontSize = 11.sp)
        )
        // The logo and its trailing spacer are both inside the let block, so a missing or blank
        // logo leaves no gap between "su " and the name. The channel name serves as the image's
        // content description.
        event.channelLogo?.takeIf { it.isNotBlank() }?.let { logoUrl ->
            AsyncImage(
                model = logoUrl,
                contentDescription = channel,
                modifier = Modifier.size(18.dp).clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.width(6.dp))
        }
        Text(
            text = channel,
            style = MaterialTheme.typography.labelMedium.copy(
                color = SportGo.textHi,
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun LiveMinutePill(minute: Int?) {
    // RoundedCornerShape(50) means 50 percent corners, which gives a capsule at any width.
    // Clipping comes before the background so the tint stays inside the capsule, and the border
    // uses the same shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(SportGo.live.copy(alpha = 0.16f))
            .border(1.dp, SportGo.live.copy(alpha = 0.34f), RoundedCornerShape(50))
            .padding(horizontal = 9.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(6.dp).clip(RoundedCornerShape(50)).background(SportGo.live))
        Spacer(Modifier.width(6.dp))
        // A minute of 67 renders as "67'", a minute of 0 renders as "0'", and only a null minute
        // falls back to "LIVE".
        Text(
            text = minute?.let { "$it'" } ?: "LIVE",
            style = MaterialTheme.typography.labelSmall.copy(
                color = Color.White,
                fontWeight = FontWeight.Black,
                fontSize = 10.sp
            )
        )
    }
}

/** Pulsantino "Watch/Play" — bollino accent con triangolo. */
@Composable
private fun PlayDot() {
    // The badge is purely visual and has no click handler of its own. Activation comes from the
    // card's Surface, which is why the icon has a null content description.
    Box(
        modifier = Modifier
            .size(38.dp)
            .clip(RoundedCornerShape(50))
            .background(Brush.linearGradient(listOf(SportGo.accent, SportGo.accentDark))),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = SportGo.ink
        )
    }
}
