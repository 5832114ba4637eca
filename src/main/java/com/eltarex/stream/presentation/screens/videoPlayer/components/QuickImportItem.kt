/*
 * Builds the quick import strip from a fixed list of eight languages and marks the ones whose
 * codes already appear in the menu state's available list. A pick goes to the view model's
 * candidate picker. The importing flag is collected from the view model's flow with lifecycle
 * awareness.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/** Quick import strip; languages already available are passed as imported. */
internal class QuickImportItem(
    private val viewModel: SubtitleMenuViewModel,
    private val menuState: State<SubtitleMenuState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val openSubsImporting by viewModel.openSubsImporting.collectAsStateWithLifecycle()
        val quickLangs = listOf(
            "it" to "Italiano",  "en" to "English",  "ar" to "العربية",   "es" to "Español",
            "fr" to "Français",  "de" to "Deutsch",   "pt" to "Português", "ja" to "日本語",
        )
        // Only language codes are compared, so any available entry with language "en" marks
        // English as imported.
        val importedLangs = menuState.value
            .available.map { it.language }.toSet()
        QuickImportSection(
            quickLangs,
            importedLangs,
            openSubsImporting,
            null,
            viewModel::openCandidatesPicker,
        )
    }
}
