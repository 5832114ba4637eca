package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.data.profile.NavFlags

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Gestisce UN popup alla volta (il match con kickoff più vicino che rientra nella fascia
 * di attenzione) per i big match (`bigMatch`):
 *
 *  • PREMATCH → tra 11 e 15 min prima del calcio d'inizio.
 *  • LIVE     → da 0 a 4 min DOPO il calcio d'inizio (partita iniziata da poco).
 *
 * L'alert viene ricalcolato ogni 30s; la lista eventi viene riletta al più ogni 5 min.
 */
@HiltViewModel
class MatchAlertViewModel @Inject constructor(
    private val api: EltarexApi,
    private val navFlags: NavFlags,
) : ViewModel() {

    // Finestre relative al calcio d'inizio.
    private val PREMATCH_FROM = -15 * 60_000L       // 15 min prima …
    private val PREMATCH_TO   = -11 * 60_000L       // …11 min prima
    private val LIVE_GRACE_MS = 4 * 60_000L         // pop-up LIVE nei 4' iniziali

    private val _current = MutableStateFlow<MatchAlert?>(null)
    val current: StateFlow<MatchAlert?> = _current.asStateFlow()

    // Chiavi già mostrate (in-memory): il popup ricompare solo riaprendo l'app (processo nuovo).
    private val shown = LinkedHashSet<String>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            var cached: List<DaznEventDto> = emptyList()
            var lastFetch = 0L
            while (isActive) {
                val now = System.currentTimeMillis()
                // Rilegge la lista eventi solo se vecchia > 5 min.
                if (cached.isEmpty() || now - lastFetch > 5 * 60_000L) {
                    // On failure the previous list is kept, yet lastFetch still advances, so a
                    // failed fetch is retried only after 5 min, unless the list is still empty, in
                    // which case it is retried every 30s.
                    cached = runCatching { api.getDaznEvents("it").events }.getOrDefault(cached)
                    lastFetch = now
                }
                computeAlert(cached, now)
                delay(30_000L)
            }
        }
    }

    private fun computeAlert(events: List<DaznEventDto>, nowMs: Long) {
        // Match in finestra (fase + kickoff in ms), poi si tiene il kickoff più vicino.
        data class Fire(val e: DaznEventDto, val phase: MatchAlertPhase, val kickoff: Long)

        // Un solo popup alla volta: se uno è già aperto non mandiamo il secondo.
        if (_current.value != null) return
        val fires = events.mapNotNull { e ->
            if (!e.bigMatch) return@mapNotNull null
            if (e.status != "upcoming" && e.status != "today" && e.status != "live") return@mapNotNull null
            val kickoff = parseUtcMs(e.startAt) ?: return@mapNotNull null

            // PREMATCH: 15→11 min prima.
            if (nowMs in (kickoff + PREMATCH_FROM)..(kickoff + PREMATCH_TO) && key("pre", e.id) !in shown) {
                // With kickoff at 21:00, PREMATCH fires from 20:45 to 20:49 inclusive. A tick
                // falls in that span at least once every 30s.
                return@mapNotNull Fire(e, MatchAlertPhase.PREMATCH, kickoff)
            }
            // LIVE: solo nei primi 4' dal calcio d'inizio.
            if (nowMs in kickoff..(kickoff + LIVE_GRACE_MS) && key("live", e.id) !in shown) {
                return@mapNotNull Fire(e, MatchAlertPhase.LIVE, kickoff)
            }
            null
        }
        // The earliest kickoff wins. Other candidates are not marked shown and can fire on a later
        // tick while still in their window.
        val fire = fires.minByOrNull { it.kickoff } ?: return
        val k = when (fire.phase) {
            MatchAlertPhase.PREMATCH -> key("pre", fire.e.id)
            MatchAlertPhase.LIVE -> key("live", fire.e.id)
        }
        // Keys are per phase, so one event can show PREMATCH and later LIVE, but each only once
        // per process, even if dismissed within its window.
        shown.add(k)
        _current.value = buildAlert(fire.e, fire.phase, fire.kickoff)
    }

    private fun buildAlert(e: DaznEventDto, phase: MatchAlertPhase, kickoffMs: Long): MatchAlert {
        val (home, away) = teamNames(e)
        return MatchAlert(
            eventId = e.id,
            phase = phase,
            home = home,
            away = away,
            homeLogo = e.homeTeam?.logo?.takeIf { it.isNotBlank() },
            awayLogo = e.awayTeam?.logo?.takeIf { it.isNotBlank() },
            competition = e.competition?.takeIf { it.isNotBlank() },
            channelName = e.channelName?.takeIf { it.isNotBlank() },
            kickoffLabel = localHm(kickoffMs),
        )
    }

    /**
     * Clearing current lets the next tick, within 30s, raise another alert.
     */
    fun dismiss() { _current.value = null }

    /** "Apri DAZN GO": segnala la richiesta di apertura di DAZN GO e chiude il popup. */
    fun openDaznGo() {
        navFlags.requestOpenDaznGo()
        _current.value = null
    }

    /**
     * A null id gives "pre|null" or "live|null", so all events without an id share one key.
     */
    private fun key(phase: String, id: String?) = "$phase|$id"

    /** Nomi squadre: usa homeTeam/awayTeam se validi, altrimenti spezza `title` ("A vs B"). */
    private fun teamNames(e: DaznEventDto): Pair<String, String> {
        val h = e.homeTeam?.name?.takeIf { it.isNotBlank() }
        val a = e.awayTeam?.name?.takeIf { it.isNotBlank() }
        if (h != null && a != null) return h to a
        val title = e.title?.takeIf { it.isNotBlank() }
        if (title != null) {
            // Splits at the first " vs " or " - ": "A vs B - C" gives "A" and "B - C".
            val parts = title.split(" vs ", " - ", limit = 2)
            return if (parts.size == 2) parts[0].trim() to parts[1].trim()
            else title to ""
        }
        return (h ?: "") to (a ?: "")
    }

    private fun parseUtcMs(iso: String?): Long? {
        if (iso.isNullOrBlank() || iso.length < 19) return null
        return runCatching {
            val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            // The first 19 characters are read in the trailing offset ("+01:00"), or as UTC
            // without one; fractions and 'Z' are dropped.
            Regex("[+-]\\d{2}:?\\d{2}$").find(iso)?.let { f.timeZone = TimeZone.getTimeZone("GMT" + it.value) }
            f.parse(iso.substring(0, 19))?.time
        }.getOrNull()
    }

    private fun localHm(ms: Long): String = runCatching {
        // Uses the device's time zone and default locale.
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(ms))
    }.getOrDefault("")
}
