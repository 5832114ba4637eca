/*
 * Renders the header bar of the DAZN content column from values fixed at construction, as the body
 * of a lazy list item.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.DaznCountryDto

/** Header item of the DAZN content column. */
internal class DaznContentHeaderItem(
    private val state: DaznGoUiState.Ready,
    private val country: DaznCountryDto,
    private val onCountrySelected: (DaznCountryDto) -> Unit,
    private val compact: Boolean,
    private val modeTabs: @Composable (() -> Unit),
) {
    /**
     * The content depends only on the constructor values, not on itemScope.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The country list is read from the Ready state on each composition. The current country,
        // callback, compact flag and mode tabs come from the constructor.
        DaznHeaderBar(
            countries = state.countries,
            currentCountry = country,
            onCountrySelected = onCountrySelected,
            compact = compact,
            modeTabs = modeTabs,
        )
    }
}
