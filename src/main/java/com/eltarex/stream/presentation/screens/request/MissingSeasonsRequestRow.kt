/*
 * Shows a horizontal row of chips for the seasons the view model reports as not in the catalog,
 * plus a full-screen progress dialog for the season being requested. The composable starts a load
 * whenever tmdbId changes, then reads six state flows from MissingSeasonsViewModel. The seasons
 * flow drives the chips, while season, status and vodId describe one active request shared by
 * every chip. A click either opens the ready season through onSeasonAvailable or calls request,
 * and the overlay flag shows RequestProgressOverlay, whose actions close it through hideOverlay.
 */
package com.eltarex.stream.presentation.screens.request

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.eltarex.stream.data.api.dto.RequestSeasonDto

import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Riga "Altre stagioni su richiesta": una chip per ogni stagione TMDB non
 * ancora in catalogo; tap → richiede quella stagione, o la apre se già
 * disponibile.
 */
@Composable
fun MissingSeasonsRequestRow(
    tmdbId: Long,
    seriesTitle: String,
    backdropUrl: String,
    startPadding: Dp,
    onSeasonAvailable: (vodId: Long) -> Unit,
    viewModel: MissingSeasonsViewModel = hiltViewModel(key = "missing_seasons_$tmdbId"),
) {
    // Keyed on tmdbId, so load runs again only when the series changes, not on every
    // recomposition; the hiltViewModel key also embeds tmdbId, giving each series its own view
    // model instance.
    LaunchedEffect(tmdbId) { viewModel.load(tmdbId) }

    // Lifecycle-aware collection stops reading the flows while the screen is below the started
    // state.
    val seasons by viewModel.seasons.collectAsStateWithLifecycle()
    val activeSeason by viewModel.season.collectAsStateWithLifecycle()
    val status by viewModel.status.collectAsStateWithLifecycle()
    val vodId by viewModel.vodId.collectAsStateWithLifecycle()
    val startedAt by viewModel.startedAt.collectAsStateWithLifecycle()
    val overlayOpen by viewModel.overlay.collectAsStateWithLifecycle()

    val missing = seasons.filter { !it.inCatalog }

    // The early return also skips the overlay block at the end, so the dialog can only appear
    // while at least one missing season is listed.
    if (missing.isEmpty()) {
        return
    }

    Column(
        modifier = Modifier.padding(top = 10.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Altre stagioni su richiesta",
            modifier = Modifier.padding(start = startPadding),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = "Non ancora su Eltarex: richiedile e arrivano in pochi secondi.",
            modifier = Modifier.padding(start = startPadding, top = 2.dp),
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(10.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = startPadding),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // LazyRow requires unique keys, so season numbers in missing must not repeat.
            items(missing, key = { it.number }) { s: RequestSeasonDto ->
                val ready =
                    activeSeason == s.number && status == "available"
                val requesting =
                    activeSeason == s.number && (status == "requesting" || status == "posting")

                // Example: season 3 with 10 episodes, not active and without status "posting",
                // gives "+  Stagione 3 · 10 ep."; if activeSeason is 3 and status is "requesting",
                // it gives "Stagione 3 · in arrivo…" instead.
                val label = when {
                    ready -> "Stagione ${s.number} · disponibile"
                    requesting || s.status == "posting" -> "Stagione ${s.number} · in arrivo…"
                    s.episodes > 0 -> "+  Stagione ${s.number} · ${s.episodes} ep."
                    else -> "+  Stagione ${s.number}"
                }
                val accEp = 0xFFE50914
                // vodId is copied into a local so the null check can smart-cast it; if a chip is
                // ready but vodId is still null, the click sends another request instead of
                // opening the season.
                val onClick: () -> Unit = {
                    val id = vodId
                    if (ready && id != null) {
                        onSeasonAvailable(id)
                    } else {
                        viewModel.request(tmdbId, seriesTitle, s.number)
                    }
                }
                // The same handler is passed both as the Surface onClick and to tvTouchClick.
                Surface(
                    onClick = onClick,
                    modifier = Modifier.tvTouchClick(onClick = onClick),
                    shape = ClickableSurfaceDefaults.shape(
                        shape = RoundedCornerShape(20.dp),
                    ),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.08f),
                        contentColor = Color.White,
                        focusedContainerColor = Color.White,
                        focusedContentColor = Color.Black,
                    ),
                    border = ClickableSurfaceDefaults.border(
                        border = Border(
                            border = BorderStroke(1.dp, Color(accEp).copy(alpha = 0.7f)),
                            shape = RoundedCornerShape(20.dp),
                        ),
                    ),
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }

    // Overlay a tutto schermo.
    if (overlayOpen) {
        // With usePlatformDefaultWidth off, the dialog is not limited to the platform's default
        // dialog width; dismissing it only hides the overlay and leaves the request state as it
        // is.
        Dialog(
            onDismissRequest = { viewModel.hideOverlay() },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            // When activeSeason is null, the title ends with "Stagione " and no number; onWatch
            // hides the overlay first, then calls onSeasonAvailable only if vodId is non-null.
            RequestProgressOverlay(
                title = "$seriesTitle · Stagione ${activeSeason ?: ""}",
                status = status,
                startedAt = startedAt,
                isSeries = true,
                backdrop = backdropUrl,
                onWatch = {
                    viewModel.hideOverlay()
                    vodId?.let(onSeasonAvailable)
                },
                onClose = { viewModel.hideOverlay() },
            )
        }
    }
}
