package com.eltarex.stream.presentation.screens.dazn

import com.eltarex.stream.data.api.dto.DaznCountryDto

// Seleziona il paese solo se non è già quello corrente.
internal class DaznCountryStripSelect(
    private val isCurrent: Boolean,
    private val onCountrySelected: (DaznCountryDto) -> Unit,
    private val country: DaznCountryDto,
) : () -> Unit {
    override fun invoke() {
        // isCurrent is fixed at construction, so a changed selection needs a new instance.
        if (!isCurrent) onCountrySelected(country)
    }
}
