/*
 * Renders a horizontally scrolling strip of fixed-size cards, one per upcoming event, after
 * collapsing events that share an id. For each card, the caller's timeLabel turns the event into
 * its header text, and a click on the card hands that same event to onEventClick. Each card stacks
 * three bands: the time with an optional big-match badge, the home and away teams around "VS", and
 * a divider above a channel or competition line. Colours come from SportGo, and crests are drawn
 * by DaznCrest.
 */
package com.eltarex.stream.presentation.screens.dazn.sportgo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.data.api.dto.DaznTeamDto
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * "Prossimi eventi" — fascia a scorrimento orizzontale: card compatte con orario, match con due
 * scudetti/nomi, campionato o canale e divisore. Le card a fuoco mostrano
 * border accent + glow + scale.
 *
 * Click singolo → [onEventClick].
 */
@Composable
fun DaznUpcomingRow(
    events: List<DaznEventDto>,
    compact: Boolean,
    timeLabel: (DaznEventDto) -> String,
    onEventClick: (DaznEventDto) -> Unit,
) {
    // distinctBy keeps the first event for each id, so ids [a, b, a] become [a, b]. This matters
    // because the LazyRow below uses the id as item key, and keys must be unique. The list is
    // recomputed only when the events argument changes.
    val safeEvents = remember(events) { events.distinctBy { it.id } }
    LazyRow(
        contentPadding = PaddingValues(horizontal = if (compact) 16.dp else 24.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Keying by id lets each card's composition and focus follow its event when the list is
        // reordered or shifted. This relies on the de-duplication above.
        items(safeEvents.size, key = { index -> safeEvents[index].id }) { index ->
            val event = safeEvents[index]
            // timeLabel is called again whenever this item recomposes, because its result is not
            // remembered.
            UpcomingCard(event, timeLabel(event), onEventClick)
        }
    }
}

@Composable
private fun UpcomingCard(
    event: DaznEventDto,
    time: String,
    onEventClick: (DaznEventDto) -> Unit,
) {
    // The Surface onClick and the tvTouchClick modifier are both wired to onEventClick with this
    // card's event. On focus, 1.04 scaling widens the 248dp card by about 10dp, roughly 5dp per
    // side. That eats into the 14dp gap set by the row's spacing.
    Surface(
        onClick = { onEventClick(event) },
        modifier = Modifier
            .width(248.dp)
            .height(136.dp)
            .tvTouchClick({ onEventClick(event) }),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(16.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SportGo.cardTop,
            focusedContainerColor = SportGo.cardTop,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f, pressedScale = 0.98f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, SportGo.accent),
                shape = RoundedCornerShape(16.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(elevationColor = SportGo.accent.copy(alpha = 0.45f), elevation = 14.dp),
        ),
    ) {
        // The gradient is painted over the Surface container. Because the container colour is the
        // same focused or not, focus is shown only by the border, glow and scale.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(SportGo.cardTop, SportGo.cardBottom)))
                .padding(15.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the time all width the badge does not need. The badge therefore
                // stays pinned at the right, and a long label is cut with an ellipsis instead.
                Text(
                    text = time,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = SportGo.textHi,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Black,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (event.bigMatch) {
                    Text("🔔", style = MaterialTheme.typography.labelMedium)
                    Spacer(Modifier.width(4.dp))
                    Text(
                        "BIG",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = SportGo.gold,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Black,
                        ),
                    )
                }
            }

            // This spacer and the one after the team row share the leftover height equally. That
            // keeps the teams vertically centred between the header and the divider inside the
            // fixed 136dp card.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Inner width is 248 − 2×15 = 218dp, and the two fixed 70dp team blocks take
                // 140dp. SpaceBetween then spreads the remaining 78dp around "VS".
                UpTeam(event.homeTeam)
                Text(
                    "VS",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.faint,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Black,
                    ),
                )
                UpTeam(event.awayTeam)
            }
            Spacer(Modifier.weight(1f))

            Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(SportGo.line))
            Spacer(Modifier.height(9.dp))
            // A channel name is used, as "su <name>", only when it is non-null and not blank. A
            // blank or null name falls back to the competition, and nothing is shown when that is
            // also null.
            Text(
                text = event.channelName?.takeIf { it.isNotBlank() }?.let { "su $it" }
                    ?: event.competition.orEmpty(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = SportGo.textSub,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
    }
}

/** Piccolo blocco squadra della card upcoming: scudo + nome. */
@Composable
private fun UpTeam(team: DaznTeamDto?) {
    // The fixed 70dp width keeps both team blocks the same size, so "VS" stays centred whatever
    // the name lengths.
    Column(
        modifier = Modifier.width(70.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DaznCrest(logoUrl = team?.logo, teamName = team?.name, size = 34.dp)
        Spacer(Modifier.height(6.dp))
        // A dash stands in when the team, or its name, is null.
        Text(
            team?.name ?: "—",
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall.copy(
                color = SportGo.textSub,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
