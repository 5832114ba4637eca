/*
 * Wraps DaznHeaderBar as a composable lambda bound to a Ready state, so the header can be passed
 * where a plain composable slot is expected. Countries and selection are read from that state.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.runtime.Composable

import com.eltarex.stream.data.api.dto.DaznCountryDto

internal class DaznGoContentHeader(
    private val state: DaznGoUiState.Ready,
    private val onCountrySelected: (DaznCountryDto) -> Unit,
    private val compact: Boolean,
    private val modeTabs: @Composable (() -> Unit)?
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        DaznHeaderBar(
            countries = state.countries,
            currentCountry = state.selected,
            onCountrySelected = onCountrySelected,
            compact = compact,
            modeTabs = modeTabs
        )
    }
}
