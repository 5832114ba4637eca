package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.eltarex.stream.data.api.dto.DaznCountryDto
import java.time.format.DateTimeFormatter
import java.util.Locale

// Finestra di 48h, in millisecondi.
private const val NOW_WINDOW_MS = 48L * 60L * 60L * 1000L

// Larghezza fissa della colonna laterale su TV.
private val TvSidebarWidth = 356.dp
private val NoFill = Color.Transparent
private val StatColW = 26.dp   // larghezza colonna statistiche
private val PtColW = 34.dp     // larghezza colonna punti

/**
 * Formatters are immutable and thread-safe, so one shared instance serves every call; Italian
 * locale gives Italian month abbreviations.
 */
private val NewsDayFmt = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ITALIAN)
private val NewsDayTimeFmt = DateTimeFormatter.ofPattern("d MMM · HH:mm", Locale.ITALIAN)

/** Home "Esplora": carica i dati del paese e mostra il layout compatto o TV. */
@Composable
fun DaznEsploraScreen(
    country: DaznCountryDto,
    compact: Boolean,
    modifier: Modifier = Modifier,
    shellContent: @Composable () -> Unit = {},
    viewModel: EsploraViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so hidden screens stop observing
    // state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the country code, so loading runs on first composition and again only when the code
    // changes; recompositions with the same code never reload.
    LaunchedEffect(country.code) { viewModel.load(country.code) }
    if (compact) EsploraCompact(state, country, modifier, shellContent, viewModel)
    else EsploraTv(state, country, modifier, shellContent, viewModel)
}
