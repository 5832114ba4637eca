package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.TeamNewsDto
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The Italian locale gives Italian month abbreviations whatever the device language.
 */
private val NewsDayFmt = DateTimeFormatter.ofPattern("d MMM", Locale.ITALIAN)
private val NewsDayTimeFmt = DateTimeFormatter.ofPattern("d MMM · HH:mm", Locale.ITALIAN)

@Composable
private fun NewsCard(ui: NewsUi, compact: Boolean) {
    val shape = RoundedCornerShape(14.dp)
    Surface(
        onClick = {},
        modifier = Modifier.fillMaxWidth(),
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = SportGo.cardTop,
            focusedContainerColor = SportGo.cardTop,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        border = ClickableSurfaceDefaults.border(
            border = Border(border = BorderStroke(1.dp, SportGo.line), shape = shape),
            focusedBorder = Border(border = BorderStroke(2.dp, SportGo.accent), shape = shape),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(elevationColor = SportGo.accent.copy(0.30f), elevation = 12.dp),
        ),
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(SportGo.cardTop, SportGo.cardBottom)))
                .padding(horizontal = 16.dp, vertical = 13.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = (ui.item.source ?: "").uppercase(Locale.ROOT),
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.accent,
                        fontWeight = FontWeight.Black,
                        fontSize = 11.sp,
                        letterSpacing = 0.5.sp,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (ui.now) {
                    Spacer(Modifier.width(9.dp))
                    Text(
                        text = "● NOW",
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(SportGo.live)
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            fontSize = 10.sp,
                        ),
                    )
                }
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = ui.item.title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = SportGo.textHi,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = (if (compact) 14 else 15).sp,
                    lineHeight = (if (compact) 20 else 21).sp,
                ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // Blank labels drop both the spacer and the text, so undated or future items add no
            // empty gap.
            val dateLabel = formatNewsDate(ui.item.publishedAt, ui.millis).takeIf { it.isNotBlank() }
            if (dateLabel != null) {
                Spacer(Modifier.height(5.dp))
                Text(
                    text = dateLabel,
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = SportGo.faint,
                        fontWeight = FontWeight.Medium,
                        fontSize = 11.5.sp,
                    ),
                )
            }
        }
    }
}

private fun buildNewsUi(news: List<TeamNewsDto>): List<NewsUi> {
    // One reading of the clock serves every item, so freshness is judged against the same instant.
    val now = System.currentTimeMillis()
    val hourMs = 3_600_000L
    val dayMs = 24 * hourMs
    val keyed = news.map { it to parseNewsMillis(it.publishedAt) }
    // Ordine: il più recente in cima. Gli articoli senza data in fondo (ordine
    // stabile rispetto all'input). sortedByDescending è stabile,
    // quindi i null (Long.MIN_VALUE) restano raggruppati e nel loro ordine originale.
    val sorted = keyed.sortedByDescending { it.second ?: Long.MIN_VALUE }
    // Se NESSUN articolo ha data, quelli senza data contano come recenti.
    val anyDated = keyed.any { it.second != null }
    // A dated item is fresh when it is at most 48h old. An undated one is fresh only when no item
    // has a date.
    return sorted.mapIndexed { idx, (item, millis) ->
        val fresh = if (millis != null) (now - millis) <= 2 * dayMs else !anyDated
        // NOW solo sulle prime 2 notizie e solo se recenti (≤ 48h).
        NewsUi(item, millis, now = idx < 2 && fresh)
    }
}

private fun parseNewsMillis(raw: String?): Long? {
    val s = raw?.trim().orEmpty()
    // Null, empty or whitespace-only input gives null, so the item is treated as undated.
    if (s.isEmpty()) return null
    // runCatching is inline, so the return inside it leaves parseNewsMillis with the first format
    // that parses; a failure falls through to the next try. The order is ISO offset, then RFC
    // 1123, then local time.
    runCatching { return OffsetDateTime.parse(s).toInstant().toEpochMilli() }
    runCatching { return ZonedDateTime.parse(s, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() }
    // Accepts a space between date and time as well as "T". A value with no offset is read as UTC,
    // not device time.
    runCatching { return LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli() }
    return null
}

private fun formatNewsDate(raw: String?, millis: Long?): String {
    // Undated items show the raw text trimmed, which may be blank and then hides the label.
    if (millis == null) return raw?.trim().orEmpty()
    val diff = System.currentTimeMillis() - millis
    // A publish time in the future yields an empty label rather than a negative age.
    if (diff < 0) return ""
    val min = 60_000L
    val hour = 60 * min
    val day = 24 * hour
    return when {
        // Under one minute still shows "1 min fa". For 90 minutes the hour branch gives "1 h fa"
        // because division truncates.
        diff < hour -> "${(diff / min).coerceAtLeast(1)} min fa"
        diff < day -> "${diff / hour} h fa"
        // From one to seven days the date is shown with time in the device zone. Older items show
        // the day only.
        diff < 7 * day -> Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(NewsDayTimeFmt)
        else -> Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(NewsDayFmt)
    }
}
