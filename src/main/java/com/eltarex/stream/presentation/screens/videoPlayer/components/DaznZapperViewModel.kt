/*
 * Fetches the country configuration once, keeps only countries that have channels, and publishes
 * them with a preselected country through a read-only StateFlow of UiState. The UI can then change
 * the selection, and resolveUrl fetches a channel's playable URL on demand, separately from the
 * state.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.DaznCountryDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DaznZapperViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    /**
     * loading starts true, so the UI shows progress until load completes or fails.
     */
    data class UiState(
        val loading: Boolean = true,
        val countries: List<DaznCountryDto> = emptyList(),
        val selected: DaznCountryDto? = null,
    )

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    private var loaded = false

    fun load(currentStreamId: Long?) {
        // The flag is set before the fetch, so later calls do not retry a failed request.
        if (loaded) return
        loaded = true
        viewModelScope.launch {
            runCatching { api.getDaznConfig() }
                .onSuccess { config ->
                    val countries = config.countries.filter { it.channels.isNotEmpty() }
                    // On success the whole state is replaced. On failure only loading is cleared,
                    // which leaves countries empty and selected null.
                    _state.value = UiState(
                        loading = false,
                        countries = countries,
                        selected = pickCountry(countries, currentStreamId),
                    )
                }
                .onFailure { _state.value = _state.value.copy(loading = false) }
        }
    }

    fun selectCountry(country: DaznCountryDto) {
        val cur = _state.value
        // Countries are matched by code, so a country with the same code as the current selection
        // emits no new state.
        if (cur.selected?.code == country.code) return
        _state.value = cur.copy(selected = country)
    }

    /** Country that contains the currently playing stream, else the first available one, else the first. */
    private fun pickCountry(countries: List<DaznCountryDto>, streamId: Long?): DaznCountryDto? {
        if (countries.isEmpty()) return null
        if (streamId != null) {
            // For example, if stream 7 is in the second country's channels, that country is chosen
            // even when the first one is available.
            val inCurrent =
                countries.firstOrNull { it.channels.any { ch -> ch.streamId == streamId } }
            if (inCurrent != null) return inCurrent
        }
        return countries.firstOrNull { it.available } ?: countries.first()
    }

    /**
     * Resolves a zapped channel's playable URL. Null when the request fails or the URL is blank.
     */
    suspend fun resolveUrl(streamId: Long): String? =
        runCatching { api.getLiveStreamUrl(streamId).streamUrl }
            .getOrNull()?.takeIf { it.isNotBlank() }
}
