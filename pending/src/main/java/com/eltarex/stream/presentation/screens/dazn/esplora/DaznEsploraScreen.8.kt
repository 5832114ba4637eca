package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.data.api.dto.TeamHubDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznCrest
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo
import com.eltarex.stream.presentation.screens.dazn.sportgo.competitionColor
import com.eltarex.stream.presentation.screens.dazn.sportgo.teamAmbientColor
import com.eltarex.stream.presentation.utils.tvShimmer

@Composable
private fun HubHero(
    row: DaznStandingRow,
    dto: TeamHubDto?,
    loading: Boolean,
    compact: Boolean,
    requester: FocusRequester?,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(if (compact) 18.dp else 22.dp)
    // A null or blank hub field falls back to the standings row, so the name and crest show before
    // the hub arrives.
    val team = dto?.name?.takeIf(String::isNotBlank) ?: row.team
    val badge = dto?.badge?.takeIf(String::isNotBlank) ?: row.logo
    // The tint is keyed on the row's team name rather than the hub name, so it stays the same
    // before and after the hub loads.
    val ambient = teamAmbientColor(row.team, competitionColor(null))

    // Facts keep this order: founded, stadium, location. Null or blank entries are dropped, and a
    // founded value of "1899" becomes "Fondata nel 1899".
    val facts = listOfNotNull(
        dto?.founded?.takeIf(String::isNotBlank)?.let { "Fondata nel $it" },
        dto?.stadium?.takeIf(String::isNotBlank),
        dto?.location?.takeIf(String::isNotBlank),
    )

    // The empty onClick makes the hero a focusable TV surface, so the optional requester can place
    // D-pad focus on it. A focusedScale of 1f keeps the full-width card from growing past its
    // bounds when focused.
    Surface(
        onClick = {},
        modifier = modifier
            .fillMaxWidth()
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SportGo.cardBottom,
            focusedContainerColor = SportGo.cardBottom,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, SportGo.line), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, SportGo.accent), shape = shape),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = androidx.tv.material3.Glow(
                elevationColor = SportGo.accent.copy(alpha = 0.35f),
                elevation = 16.dp,
            ),
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(listOf(Color(0xFF141A26), SportGo.cardBottom)),
                )
                // Team-tinted glow near the top-left corner
                .drawBehind {
                    // The glow is centred on the top edge at 12% of the width, with a radius of
                    // 60% of the width. For a 1000 px wide card, the centre is (120, 0) and the
                    // radius is 600 px, so it fades out before reaching the right side.
                    drawRect(
                        Brush.radialGradient(
                            colors = listOf(
                                ambient.copy(alpha = 0.42f),
                                Color.Transparent,
                            ),
                            center = Offset(size.width * 0.12f, 0f),
                            radius = size.width * 0.6f,
                        ),
                    )
                }
                .padding(
                    horizontal = if (compact) 18.dp else 28.dp,
                    vertical = if (compact) 18.dp else 26.dp,
                ),
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DaznCrest(
                        logoUrl = badge,
                        teamName = team,
                        size = if (compact) 72.dp else 96.dp,
                    )
                    Spacer(Modifier.width(if (compact) 16.dp else 22.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            team,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.headlineMedium.copy(
                                color = SportGo.textHi,
                                fontWeight = FontWeight.Black,
                                fontSize = if (compact) 22.sp else 30.sp,
                            ),
                        )
                        Spacer(Modifier.height(6.dp))
                        // Facts take priority over the shimmer. The placeholder shows only while
                        // loading with no facts yet. When loading ends with no facts, nothing
                        // appears here, but the spacer above still leaves its gap.
                        if (facts.isNotEmpty()) {
                            FlowRow(
                                horizontalArrangement = Arrangement.spacedBy(14.dp),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                facts.forEach { fact ->
                                    Text(
                                        fact,
                                        maxLines = 1,
                                        style = (if (compact)
                                            MaterialTheme.typography.labelSmall
                                        else MaterialTheme.typography.bodyMedium).copy(
                                            color = SportGo.textLo,
                                            fontWeight = FontWeight.SemiBold,
                                        ),
                                    )
                                }
                            }
                        } else if (loading) {
                            Box(
                                Modifier
                                    .width(220.dp)
                                    .height(14.dp)
                                    .clip(RoundedCornerShape(6.dp))
                                    .tvShimmer(),
                            )
                        }
                    }
                }
                // A null hub gives an empty list, and trophies with blank titles are skipped
                // instead of drawing empty chips.
                val trophies = dto?.trophies.orEmpty().filter { it.title.isNotBlank() }
                if (trophies.isNotEmpty()) {
                    // The spacer is added only when chips follow, so a team with no trophies has
                    // no trailing gap.
                    Spacer(Modifier.height(if (compact) 14.dp else 18.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        trophies.forEach { trophy ->
                            val count = trophy.count.takeIf { it > 1 }
                            // Each chip is its own clickable surface, so the D-pad can move
                            // through the trophies one by one even though selecting one does
                            // nothing.
                            Surface(
                                onClick = {},
                                shape = ClickableSurfaceDefaults.shape(
                                    shape = RoundedCornerShape(999.dp),
                                ),
                                colors = ClickableSurfaceDefaults.colors(
                                    containerColor = Color.White.copy(alpha = 0.06f),
                                    focusedContainerColor = Color.White.copy(alpha = 0.1f),
                                ),
                                scale = ClickableSurfaceDefaults.scale(),
                            ) {
                                Row(
                                    Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Icon(
                                        Icons.Default.EmojiEvents,
                                        null,
                                        tint = SportGo.live,
                                        modifier = Modifier.size(14.dp),
                                    )
                                    Spacer(Modifier.width(6.dp))
                                    Text(
                                        if (count != null) "${trophy.title} ×$count" else trophy.title,
                                        maxLines = 2,
                                        style = MaterialTheme.typography.labelMedium.copy(
                                            color = SportGo.textHi,
                                            fontWeight = FontWeight.Bold,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
