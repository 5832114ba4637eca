/*
 * Renders one entry of a lazy country strip by looking up the country at the index and drawing a
 * CountryFlagButton for it.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.DaznCountryDto

internal class DaznCountryStripItem(
    private val items: List<DaznCountryDto>,
    private val selected: DaznCountryDto,
    private val onCountrySelected: (DaznCountryDto) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val country = items[index]
        // Selection compares codes only, so any DTO sharing the selected code counts as selected.
        val isSelected = country.code == selected.code
        // The selection state is passed for both the selected and the focused flag.
        CountryFlagButton(
            country,
            isSelected,
            isSelected,
            false,
            remember { DaznCountryStripNoOp },
            remember(onCountrySelected, country, isSelected) {
                DaznCountryStripSelect(isSelected, onCountrySelected, country)
            },
            true
        )
    }
}
