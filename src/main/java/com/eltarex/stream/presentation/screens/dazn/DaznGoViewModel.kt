/*
 * Drives the DAZN screen by fetching the country list once, choosing a starting country, then
 * fetching that country's events and standings separately and publishing all of it as one
 * DaznGoUiState through a StateFlow. load() produces Loading, Error, Empty or Ready. selectCountry
 * and the apply methods only change a state that is already Ready, using copy, so they do nothing
 * until load has succeeded. Events and standings are kept in per-country maps that last as long as
 * the view model, and each async result is applied only if its country is still selected.
 * channelToMovie and eventToMovie turn channels and events into live Movie items.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.DaznChannelDto
import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.data.api.dto.DaznStandingsDto
import com.eltarex.stream.data.api.dto.DaznTeamDto
import com.eltarex.stream.data.entities.Movie
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class DaznGoViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    /**
     * Only this class writes the state, and the UI reads it through the read-only view below.
     */
    private val _uiState = MutableStateFlow<DaznGoUiState>(DaznGoUiState.Loading)
    val uiState: StateFlow<DaznGoUiState> = _uiState.asStateFlow()

    // Cache in-memory per nazione, nessuna persistenza.
    private val eventsCache = mutableMapOf<String, List<DaznEventDto>>()
    /**
     * Holds only successful standings responses, so a failed fetch leaves no entry and the next
     * selection of that country requests again.
     */
    private val standingsCache = mutableMapOf<String, DaznStandingsDto>()

    /**
     * Fetching starts at construction, so the first state collectors see is Loading.
     */
    init {
        load()
    }

    /**
     * Rebuilds the state from scratch but keeps both caches, so countries fetched earlier show
     * their events and standings without waiting.
     */
    fun retry() = load()

    private fun load() {
        _uiState.value = DaznGoUiState.Loading
        viewModelScope.launch {
            // Any exception, not only HTTP errors, ends in Error, and mapError picks the message
            // from the HTTP status when there is one.
            runCatching { api.getDaznConfig() }.onFailure {
                _uiState.value = DaznGoUiState.Error(mapError(it))
            }.onSuccess { config ->
                val countries = config.countries
                if (countries.isEmpty()) {
                    _uiState.value = DaznGoUiState.Empty(
                        "La zona DAZN non è ancora disponibile. Torna a trovarci presto.",
                    )
                    return@onSuccess
                }
                // The starting country is the first that is available and has channels, else the
                // first in the list; for example, [A unavailable, B available with no channels]
                // selects A.
                val selected = countries.firstOrNull { it.available && it.channels.isNotEmpty() }
                    ?: countries.first()
                val cached = eventsCache[selected.code]
                _uiState.value = DaznGoUiState.Ready(
                    countries = countries,
                    selected = selected,
                    events = cached ?: emptyList(),
                    isLoadingEvents = cached == null && selected.available,
                    standings = standingsCache[selected.code],
                )
                // Both loaders run even for an unavailable country, and their results pass through
                // the apply methods, which check the current selection.
                loadEvents(selected.code)
                loadStandings(selected.code)
            }
        }
    }

    fun selectCountry(country: DaznCountryDto) {
        // Ignored until load has produced Ready, and when the already selected country is picked
        // again, so no duplicate request is sent.
        val state = _uiState.value as? DaznGoUiState.Ready ?: return
        if (state.selected.code == country.code) return
        val cached = eventsCache[country.code]
        _uiState.value = state.copy(
            selected = country,
            events = cached ?: emptyList(),
            isLoadingEvents = cached == null && country.available,
            standings = standingsCache[country.code],
        )
        loadEvents(country.code)
        loadStandings(country.code)
    }

    private fun loadEvents(code: String) {
        // A cached list is applied at once on the calling thread, with no coroutine and no network
        // call.
        eventsCache[code]?.let {
            applyEvents(code, it)
            return
        }
        viewModelScope.launch {
            // A failed request shows an empty list but caches nothing, so later selections of
            // that country fetch again.
            val events = runCatching { api.getDaznEvents(code).events }.getOrNull()
            // The list is cached even if the user has since switched country, so a later return to
            // this country reuses it.
            if (events != null) eventsCache[code] = events
            applyEvents(code, events ?: emptyList())
        }
    }

    private fun applyEvents(code: String, events: List<DaznEventDto>) {
        val state = _uiState.value as? DaznGoUiState.Ready ?: return
        // Drops results for a country that is no longer selected; if the user picks one country
        // and then quickly another, the late response for the first must not replace the second's
        // list.
        if (state.selected.code != code) return
        _uiState.value = state.copy(events = events, isLoadingEvents = false)
    }

    // Dati di esempio per provare il rendering degli eventi.
    private fun debugSampleEvents(): List<DaznEventDto> = listOf(
        DaznEventDto(
            id = "dbg-1", streamId = 487485, title = "Serie A", competition = "Sky Calcio 1",
            homeTeam = DaznTeamDto("Inter", "https://media.api-sports.io/football/teams/505.png"),
            awayTeam = DaznTeamDto("Milan", "https://media.api-sports.io/football/teams/489.png"),
            homeScore = 2, awayScore = 1, status = "live", minute = 67,
        ),
        DaznEventDto(
            id = "dbg-2", streamId = 487485, title = "Serie A", competition = "DAZN 1",
            homeTeam = DaznTeamDto("Juventus", "https://r2.thesportsdb.com/images/media/team/badge/uxf0gr1742983727.png"),
            awayTeam = DaznTeamDto("Napoli", "https://r2.thesportsdb.com/images/media/team/badge/l8qyxv1742982541.png"),
            homeScore = 1, awayScore = 0, status = "live", minute = 58,
        ),
        DaznEventDto(
            id = "dbg-3", streamId = 487485, title = "Premier League", competition = "Sky Sport",
            homeTeam = DaznTeamDto("Arsenal", "https://r2.thesportsdb.com/images/media/team/badge/uyhbfe1612467038.png"),
            awayTeam = DaznTeamDto("Man City", "https://r2.thesportsdb.com/images/media/team/badge/vwpvry1467462651.png"),
            homeScore = 0, awayScore = 1, status = "live", minute = 41,
        ),
        DaznEventDto(
            id = "dbg-4", streamId = 487485, title = "Eredivisie", competition = "Calcio Mondo",
            homeTeam = DaznTeamDto("PSV", "https://media.api-sports.io/football/teams/197.png"),
            awayTeam = DaznTeamDto("Feyenoord", "https://media.api-sports.io/football/teams/209.png"),
            homeScore = 3, awayScore = 1, status = "live", minute = 66,
        ),
        DaznEventDto(
            id = "dbg-5", streamId = 487485, title = "Serie A", competition = "DAZN 2",
            homeTeam = DaznTeamDto("Lazio", "https://media.api-sports.io/football/teams/487.png"),
            awayTeam = DaznTeamDto("Bologna", "https://media.api-sports.io/football/teams/500.png"),
            startAt = "2026-10-26T20:45:00+01:00",
            status = "upcoming",
        ),
        DaznEventDto(
            id = "dbg-6", streamId = 487485, title = "Premier League", competition = "Sky Sport",
            homeTeam = DaznTeamDto("Chelsea", "https://media.api-sports.io/football/teams/49.png"),
            awayTeam = DaznTeamDto("Tottenham", "https://media.api-sports.io/football/teams/47.png"),
            startAt = "2026-10-26T21:00:00+01:00",
            status = "upcoming",
        ),
    )

    private fun loadStandings(code: String) {
        standingsCache[code]?.let {
            applyStandings(code, it)
            return
        }
        viewModelScope.launch {
            // On failure the state is left as it is, so the selected country stays without
            // standings and no error is shown.
            val standings = runCatching { api.getDaznStandings(code) }.getOrNull() ?: return@launch
            standingsCache[code] = standings
            applyStandings(code, standings)
        }
    }

    private fun applyStandings(code: String, standings: DaznStandingsDto) {
        val state = _uiState.value as? DaznGoUiState.Ready ?: return
        if (state.selected.code != code) return
        // Unlike events, there is no loading flag to clear, because standings have no spinner
        // state.
        _uiState.value = state.copy(standings = standings)
    }

    /** Converte un canale in un Movie live con id "live_<streamId>". */
    fun channelToMovie(ch: DaznChannelDto): Movie = Movie(
        "live_${ch.streamId}",
        "",
        null,
        name = ch.name,
        posterUri = ch.logo.orEmpty(),
        backdropUri = ch.logo.orEmpty(),
        description = ch.now ?: "DAZN",
        isDazn = true,
    )

    /**
     * For example, streamId 5 with altStreamIds [7, 9] gives id live_5 carrying [7, 9]. A null
     * streamId with [7, 9] gives live_7 carrying [9], so the chosen stream is not also listed as
     * its own alternative. If there is neither, the result is the fallback country's first
     * channel. If that country has no channels either, the result is a Movie with an empty id, and
     * isDazn is not set here.
     */
    fun eventToMovie(event: DaznEventDto, fallback: DaznCountryDto): Movie {
        // Preferisce streamId; altrimenti il primo stream alternativo, poi il primo canale della nazione.
        val alts = event.altStreamIds
        return event.streamId?.let {
            Movie(
                "live_$it",
                "",
                null,
                name = event.title ?: "DAZN",
                posterUri = event.posterUrl.orEmpty(),
                backdropUri = event.backdropUrl.orEmpty(),
                description = event.competition ?: "",
                isDazn = true,
                liveAltStreamIds = alts,
            )
        } ?: alts.firstOrNull()?.let {
            Movie(
                "live_$it",
                "",
                null,
                name = event.title ?: "DAZN",
                posterUri = event.posterUrl.orEmpty(),
                backdropUri = event.backdropUrl.orEmpty(),
                description = event.competition ?: "",
                isDazn = true,
                liveAltStreamIds = alts.drop(1),
            )
        } ?: (fallback.channels.firstOrNull()?.let(::channelToMovie) ?: Movie(
            "",
            "",
            null,
            name = event.title ?: "DAZN",
            posterUri = event.posterUrl.orEmpty(),
            backdropUri = event.backdropUrl.orEmpty(),
            description = event.competition ?: "",
        ))
    }

    /**
     * A Throwable that is not an HttpException has no status code, so it falls to the generic
     * connection message, as does any unlisted status.
     */
    private fun mapError(e: Throwable): String = when ((e as? HttpException)?.code()) {
        401 -> "Sessione scaduta, esegui di nuovo il login."
        403 -> "La zona DAZN non è attiva sul tuo abbonamento."
        404 -> "La zona DAZN non è ancora disponibile."
        429 -> "Troppe richieste. Riprova tra poco."
        503 -> "Servizio DAZN momentaneamente non disponibile. Riprova più tardi."
        else -> "Impossibile caricare la zona DAZN. Controlla la connessione e riprova."
    }
}
