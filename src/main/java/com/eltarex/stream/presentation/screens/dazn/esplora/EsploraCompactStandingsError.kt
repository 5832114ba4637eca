/*
 * A lazy-list item that shows a 220dp-high message when standings cannot be shown. The
 * standingsError flag in the UI state picks both the wording and whether a retry action is
 * offered.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.api.dto.DaznCountryDto

internal class EsploraCompactStandingsError(
    private val ui: EsploraUiState,
    private val country: DaznCountryDto,
    private val vm: EsploraViewModel,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // A true standingsError gives the connection-and-retry wording. A false one means no teams
        // came back, so the text names the country instead.
        val title = if (ui.standingsError) "Classifica non disponibile"
            else "Nessuna classifica per ${country.name}"
        val message = if (ui.standingsError) "Controlla la connessione e riprova."
            else "Per questo paese non ci sono ancora squadre da esplorare."
        // Retry goes to retryStandings only on error. In the empty case onAction is null, since
        // reloading would not help.
        EsploraMessage(
            title = title,
            message = message,
            onAction = if (ui.standingsError) vm::retryStandings else null,
            modifier = Modifier.fillMaxWidth().height(220.dp),
        )
    }
}
