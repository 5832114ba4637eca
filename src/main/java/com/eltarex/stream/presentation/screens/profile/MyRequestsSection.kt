/*
 * Shows the user's own title requests as a poster grid split into status tabs, on both TV and
 * touch screens. MyRequestsSection asks the view model to load once, collects its items (null
 * means still loading) and picks a starting tab from the states present. Tab chips show a count
 * for each state and set the saveable selected tab name. The grid then shows only the requests
 * whose state matches that tab's state. Each request is drawn by MyRequestCard, which maps the raw
 * state string to a coloured label and opens the details screen only when the request has a vodId.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.MyRequestDto
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Accent colours for the section: red tints the header icon and the unavailable label, green marks
 * arrived requests and amber marks every other state.
 */
private val ReqRed = Color(0xFFE50914)
private val ReqGreen = Color(0xFF2ECC71)
private val ReqAmber = Color(0xFFF5B942)

/**
 * Sezione "Le mie richieste": tab di stato sopra una griglia che si adatta
 * alla larghezza disponibile.
 */
@Composable
fun MyRequestsSection(
    openMovieDetailsScreen: (String) -> Unit = {},
    viewModel: MyRequestsViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so load runs once when the section enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }

    // A null value means nothing has loaded yet and shows a loading text, while an empty list
    // means the user has made no requests.
    val items by viewModel.items.collectAsStateWithLifecycle()

    // Holds a ReqTab entry name rather than the entry itself, and is saveable so the chosen tab
    // survives recreation. Below, it is compared with tab.name and turned back into an entry with
    // ReqTab.valueOf.
    var selectedTab by rememberSaveable { mutableStateOf("Arrived") }

    // Apri sullo stato pertinente se c'è qualcosa nel tab Arrived, altrimenti scegli Pending.
    LaunchedEffect(items) {
        // Does nothing while items is null; the effect restarts every time items changes.
        val all = items ?: return@LaunchedEffect
        // With any arrived request the current tab is left as it is, including a tab the user
        // picked. With only pending ones, each new items value switches the tab to Pending.
        // Otherwise nothing changes.
        when {
            all.any { it.state == "arrived" } -> Unit // Arrived è il default
            all.any { it.state == "pending" } -> selectedTab = "Pending"
            else -> Unit
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Compact layout applies on mobile devices or when the box is narrower than 620dp, and it
        // shrinks paddings, gaps, icon and text sizes throughout.
        val compact = isMobileDevice() || maxWidth < 620.dp
        // Compact screens let the grid fit as many columns of at least 108dp as it can. Wider ones
        // get one column per 168dp, clamped to 4–7: 1000dp gives 5.95, so 5 columns; 620dp gives
        // 3, raised to 4; 1400dp gives 8, lowered to 7. The width used is the box's, before the
        // column's horizontal padding.
        val columns = if (compact) {
            GridCells.Adaptive(minSize = 108.dp)
        } else {
            // Numero di colonne ricavato dalla larghezza, tra 4 e 7.
            GridCells.Fixed((maxWidth / 168.dp).toInt().coerceIn(4, 7))
        }

        // Header, subtitle, tab bar and content stack top to bottom, and the grid fills whatever
        // height remains.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = if (compact) 20.dp else 56.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Icon(
                Icons.Filled.Inbox,
                contentDescription = null,
                modifier = Modifier.size(if (compact) 20.dp else 22.dp),
                tint = ReqRed,
            )
            Text(
                text = "Le mie richieste",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                ),
            )
        }

        Text(
            text = "I titoli che hai chiesto con «Richiedi». Quando arrivano ti avvisiamo e li trovi qui.",
            modifier = Modifier.padding(top = 4.dp, bottom = 14.dp),
            color = Color.White.copy(alpha = 0.55f),
            fontSize = if (compact) 11.sp else 12.sp,
        )

        // Barra delle tab con il conteggio per stato.
        Row(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (tab in ReqTab.entries) {
                // Requests are counted by an exact match of their state string with the tab's
                // state, and every count shows 0 while loading.
                val count = items?.count { it.state == tab.state } ?: 0
                ReqTabChip(
                    label = "${tab.label} · $count",
                    selected = selectedTab == tab.name,
                    onClick = { selectedTab = tab.name },
                )
            }
        }

        // Copying the state into a local lets the null and empty checks smart-cast the list.
        val list = items
        when {
            // Loading, no requests at all, and an empty tab each get their own message, so the
            // grid is built only when there is something to show.
            list == null -> Text("Carico…", color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp)
            list.isEmpty() -> Text(
                text = "Non hai ancora chiesto niente. Cerca un titolo: se non c'è, premi «Richiedi».",
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 14.sp,
            )
            else -> {
                // Uses the same exact state match as the counts, so a tab whose chip shows 0 lands
                // on the "Niente qui." text.
                val shown = list.filter { it.state == ReqTab.valueOf(selectedTab).state }
                if (shown.isEmpty()) {
                    Text("Niente qui.", color = Color.White.copy(alpha = 0.5f), fontSize = 13.sp)
                } else {
                    LazyVerticalGrid(
                        columns = columns,
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(if (compact) 14.dp else 18.dp),
                        horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp),
                    ) {
                        // Each key joins tmdbType, tmdbId and season, so a series can appear once
                        // per season; keys must be unique within the shown list, as
                        // LazyVerticalGrid requires. Clicking a card navigates only when vodId is
                        // non-null, passing it as a string.
                        items(
                            items = shown,
                            key = { "${it.tmdbType}_${it.tmdbId}_${it.season}" },
                        ) { m ->
                            MyRequestCard(
                                dto = m,
                                onClick = { m.vodId?.let { openMovieDetailsScreen(it.toString()) } },
                            )
                        }
                    }
                }
            }
        }
    }
    }
}

/**
 * Pill-shaped tab button. Focus moving onto a chip already runs onClick, so remote D-pad
 * navigation switches tabs without a press; onClick is also handed to tvTouchClick.
 */
@Composable
private fun ReqTabChip(label: String, selected: Boolean, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Surface(
        onClick = onClick,
        // Il focus da telecomando seleziona subito la tab.
        modifier = Modifier
            .onFocusChanged {
                // Focus is tracked locally because the text colour depends on it, which the
                // selected flag alone cannot express.
                focused = it.isFocused
                if (it.isFocused) {
                    onClick()
                }
            }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = if (selected) 0.16f else 0.05f),
            focusedContainerColor = Color.White,
        ),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = when {
                // Focus wins over selection: a focused chip has a white container, so its text
                // must be black to stay readable.
                focused -> Color.Black
                selected -> Color.White
                else -> Color.White.copy(alpha = 0.65f)
            },
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            softWrap = false,
            maxLines = 1,
        )
    }
}

/**
 * One request tile: a 2:3 poster card with a status label, followed by the title, a year and
 * season line, and an optional note.
 */
@Composable
private fun MyRequestCard(dto: MyRequestDto, onClick: () -> Unit) {
    // Only "arrived" and "unavailable" have their own labels; "pending" and any other state fall
    // through to the amber IN ARRIVO label.
    val (label, color) = when (dto.state) {
        "arrived" -> "ARRIVATO" to ReqGreen
        "unavailable" -> "NON DISPONIBILE" to ReqRed
        else -> "IN ARRIVO" to ReqAmber
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        MovieCard(
            onClick = onClick,
            modifier = Modifier.aspectRatio(2f / 3f),
        ) {
            Box(Modifier.fillMaxSize()) {
                // A null or blank posterUrl skips the image, leaving only the card background
                // under the gradient.
                if (!dto.posterUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = dto.posterUrl,
                        contentDescription = dto.title,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
                // Drawn after the poster so it sits on top. It stays transparent down to 55% of
                // the height, then darkens to 85% black at the bottom, behind the status label.
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                0.55f to Color.Transparent,
                                1f to Color.Black.copy(alpha = 0.85f),
                            ),
                        ),
                )
                // Etichetta di stato in basso a sinistra sul poster.
                Text(
                    label,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.Black.copy(alpha = 0.7f))
                        .padding(horizontal = 6.dp, vertical = 3.dp),
                    color = color,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 1.sp,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
        // basicMarquee scrolls a title too long for its single line instead of cutting it off.
        Text(
            dto.title,
            modifier = Modifier
                .fillMaxWidth()
                .basicMarquee(),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
        // Anno e, per le serie, stagione.
        val snapshotMeta = buildList {
            // toInt drops any fractional part, so a year of 2019.0 prints as 2019.
            dto.year?.let { add("${it.toInt()}") }
            // Only tv requests get a season entry, and a season of 0 or below means the whole
            // series. Year 2019 with season 2 gives "2019 · Stagione 2"; with season 0 it gives
            // "2019 · Serie completa".
            if (dto.tmdbType == "tv") {
                add(if (dto.season <= 0) "Serie completa" else "Stagione ${dto.season}")
            }
        }.joinToString(" · ")
        // A film without a year yields an empty string, so the row is skipped rather than left
        // blank.
        if (snapshotMeta.isNotBlank()) {
            Text(
                snapshotMeta,
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 11.sp,
                maxLines = 1,
            )
        }
        // The note shows only when non-null and is capped at three lines.
        dto.note?.let {
            Text(
                text = it,
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 10.sp,
                lineHeight = 13.sp,
                maxLines = 3,
            )
        }
    }
}
