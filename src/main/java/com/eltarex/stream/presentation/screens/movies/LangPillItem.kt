/*
 * Renders the language pill at index i of a lazy list, with i required to be a valid index into
 * langs, and marks the pill equal to currentLang as selected.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

internal class LangPillItem(private val langs: List<String>, private val currentLang: String, private val onLangSelected: (String) -> Unit, private val selectedLangFR: FocusRequester) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
    val lang = langs[i]
    val isCur = lang == currentLang
    // Clicking the current language does nothing, and only that pill carries selectedLangFR, so a
    // focus request lands on the active language.
    EpisodesLangPill(
        label = lang,
        selected = isCur,
        onClick = { if (lang != currentLang) onLangSelected(lang) },
        modifier = if (lang == currentLang) Modifier.focusRequester(selectedLangFR) else Modifier
    )
}

}
