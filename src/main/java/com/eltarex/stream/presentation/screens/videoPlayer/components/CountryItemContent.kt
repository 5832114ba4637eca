/*
 * Builds one country row for a lazy list, marks it selected when its code matches the current
 * selection, and forwards clicks to the view model.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.eltarex.stream.data.api.dto.DaznCountryDto

class CountryItemContent(
    private val items: List<DaznCountryDto>,
    private val viewModel: DaznZapperViewModel,
    private val state: State<DaznZapperViewModel.UiState>,
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val country = items[index]
        CountryRow(
            country = country,
            selected = country.code == state.value.selected?.code,
            onClick = { viewModel.selectCountry(country) },
        )
    }
}
