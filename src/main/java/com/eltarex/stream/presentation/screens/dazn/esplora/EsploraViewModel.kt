package com.eltarex.stream.presentation.screens.dazn.esplora

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.DaznStandingRow
import com.eltarex.stream.data.api.dto.TeamHubDto

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EsploraViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _state = MutableStateFlow(EsploraUiState())
    val state: StateFlow<EsploraUiState> = _state.asStateFlow()

    /** countryCode -> standings, so re-entering an already-warmed Esplora paints instantly. */
    private val standingsCache = mutableMapOf<String, Table>()

    /** team-slug -> real hub profile, so re-selecting a warmed team doesn't refetch. */
    private val teamCache = mutableMapOf<String, TeamHubDto>()

    /** In-flight loads, cancelled on a new request so a stale profile never paints over
     *  the current pick. */
    private var standingsJob: Job? = null
    private var teamJob: Job? = null

    data class Table(val competition: String?, val rows: List<DaznStandingRow>)

    /** Key of a row's team, used for the team cache and the hub fetch. */
    private fun keyOf(row: DaznStandingRow): String = slug(row.team)

    /** Load the standings for [country], cached per country so a re-entry paints instantly. */
    fun load(country: String, force: Boolean = false) {
        val current = _state.value
        // Same country already warm and not forced -> nothing to do (instant paint from cache).
        if (!force && current.countryCode == country && current.rows.isNotEmpty()) return

        standingsJob?.cancel()
        /**
         * A team fetch for the previous table is stopped so it does not use the network for a team
         * that is no longer shown.
         */
        teamJob?.cancel()

        // Cache hit: paint the table instantly with no network and skip the spinner, then
        // re-select the top team (its profile is usually already cached too -> instant Hero).
        standingsCache[country]?.takeIf { !force }?.let { cached ->
            applyTable(country, cached)
            return
        }

        /**
         * This replaces the whole state, which clears the old rows, selection and hub while the
         * spinner shows.
         */
        _state.value = EsploraUiState(countryCode = country, standingsLoading = true)
        standingsJob = viewModelScope.launch {
            val dto = try {
                api.getDaznStandings(country)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a superseded job ends instead of being shown as an
                // error.
                throw e
            } catch (_: Exception) {
                null
            }
            if (dto == null) {
                _state.update {
                    // A failure for a country the user has already left leaves the newer state
                    // untouched.
                    if (it.countryCode == country) it.copy(standingsLoading = false, standingsError = true) else it
                }
                return@launch
            }
            // Sort by rank when any row carries one; unranked rows go last.
            val all = dto.table
                .filter { it.team.isNotBlank() }
                .let { t -> if (t.isNotEmpty() && t.any { it.rank > 0 }) t.sortedBy { if (it.rank > 0) it.rank else Int.MAX_VALUE } else t }
            val table = Table(dto.competition, all)
            // An empty table is not cached, so the next entry to this country tries the network
            // again.
            if (all.isNotEmpty()) standingsCache[country] = table
            applyTable(country, table)
        }
    }

    /** Publish a loaded table and immediately select its top team. */
    private fun applyTable(country: String, table: Table) {
        val first = table.rows.firstOrNull()
        val hasPoints = table.rows.any { it.points > 0 }
        val hasPlayed = table.rows.any { it.played > 0 }
        _state.value = EsploraUiState(
            countryCode = country,
            competition = table.competition,
            standingsLoading = false,
            standingsError = false,
            rows = table.rows,
            hasPoints = hasPoints,
            hasStats = hasPlayed,
            selected = first,
        )
        if (first != null) selectTeam(first, immediate = true)
    }

    /** Retry the standings load after an error, for the active country. */
    fun retryStandings() {
        val cc = _state.value.countryCode ?: return
        load(cc, force = true)
    }

    /**
     * Select [row]'s team. `immediate` (initial load / retry) skips the debounce so the Hero
     * paints right away; a user tap is debounced. Re-tapping the already selected team is a
     * no-op unless its hub failed.
     */
    fun selectTeam(row: DaznStandingRow, immediate: Boolean = false) {
        val key = keyOf(row)
        val current = _state.value
        // An immediate call skips this check, because applyTable must re-select the top team even
        // when it is already the selected row.
        if (!immediate && current.selected?.let { keyOf(it) } == key && current.hub !is TeamHubState.Error) return

        teamJob?.cancel()
        // Warm: publish the cached profile instantly and skip the network.
        teamCache[key]?.let { cached ->
            _state.update { it.copy(selected = row, hub = TeamHubState.Ready(cached)) }
            return
        }

        _state.update { it.copy(selected = row, hub = TeamHubState.Loading) }
        teamJob = viewModelScope.launch {
            // A newer tap cancels this job during the delay, so only the last pick within 280 ms
            // reaches the network.
            if (!immediate) delay(FETCH_DEBOUNCE_MS)
            fetchTeam(row, key)
        }
    }

    /** Retry the selected team's hub after an error. */
    fun retryTeam() {
        val row = _state.value.selected ?: return
        teamJob?.cancel()
        // The selected row is kept; only the hub goes back to loading.
        _state.update { it.copy(hub = TeamHubState.Loading) }
        teamJob = viewModelScope.launch { fetchTeam(row, keyOf(row)) }
    }

    private suspend fun fetchTeam(row: DaznStandingRow, key: String) {
        val dto = try {
            api.getTeam(key, row.team)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
        // The profile is cached even when the user has since picked another team, so a later
        // re-selection of this team is instant.
        if (dto != null) teamCache[key] = dto
        // Only publish if this team is still the selected one.
        _state.update { cur ->
            if (cur.selected?.let { keyOf(it) } != key) return@update cur
            cur.copy(hub = if (dto != null) TeamHubState.Ready(dto) else TeamHubState.Error)
        }
    }

    private companion object {
        /** Debounce window before a tapped team's hub fetch fires. */
        const val FETCH_DEBOUNCE_MS = 280L

        /** Lowercased slug with NFD diacritics stripped, e.g. "São Paulo" -> "sao-paulo";
         *  a name with no letters or digits becomes "team". */
        fun slug(name: String): String =
            name.trim().lowercase().let { lower ->
                java.text.Normalizer.normalize(lower, java.text.Normalizer.Form.NFD)
                    .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            }.replace("[^a-z0-9]+".toRegex(), "-").trim('-').ifEmpty { "team" }
    }
}
