/*
 * Holds a snapshot of the DAZN screen's list inputs and hands them, with the LazyListScope it
 * receives, to daznGoScreenItems. Because the object is a (LazyListScope) -> Unit, it can be
 * passed wherever a lazy list content builder is expected. Most fields are values fixed at
 * construction. selectedSport is a MutableState, so reads through it see its current value rather
 * than the one it held when this object was built.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznEventDto

/** Builds the items of the DAZN content list from the captured screen state. */
internal class DaznGoScreenItemsLambda(
    private val state: DaznGoUiState.Ready,
    private val countries: List<DaznCountryDto>,
    private val sports: List<DaznSportDto>,
    private val country: DaznCountryDto,
    private val onCountrySelected: (DaznCountryDto) -> Unit,
    private val compact: Boolean,
    private val modeTabs: @Composable (() -> Unit),
    private val noEvents: Boolean,
    private val heroEvents: List<DaznEventDto>,
    private val heroImages: List<String>,
    private val featured: DaznEventDto?,
    private val contentFocusRequester: FocusRequester,
    private val onWatchHero: () -> Unit,
    private val onEventClick: (DaznEventDto) -> Unit,
    private val sections: List<DaznLeagueSectionDto>,
    private val query: String,
    private val selectedSport: MutableState<DaznSportDto?>,
    private val items: List<DaznEventDto>,
    private val showHeader: Boolean,
    private val sportIndex: Int,
    private val onSportSelected: (DaznSportDto?) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Only the scope comes from the caller. All twenty-one other arguments are the captured
     * fields, passed by name, so a new input must be added both to the constructor and to this
     * call.
     */
    override fun invoke(scope: LazyListScope) = daznGoScreenItems(
        state = state,
        countries = countries,
        sports = sports,
        country = country,
        onCountrySelected = onCountrySelected,
        compact = compact,
        modeTabs = modeTabs,
        noEvents = noEvents,
        heroEvents = heroEvents,
        heroImages = heroImages,
        featured = featured,
        contentFocusRequester = contentFocusRequester,
        onWatchHero = onWatchHero,
        onEventClick = onEventClick,
        sections = sections,
        query = query,
        selectedSport = selectedSport,
        items = items,
        showHeader = showHeader,
        sportIndex = sportIndex,
        onSportSelected = onSportSelected,
        scope = scope,
    )
}
