package com.eltarex.stream.presentation.screens.videoPlayer.components

import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectClient
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Alimenta il canale (live) corrente del player. Legge le credenziali IPTV
 * dell'utente via BACKEND; categorie/canali/stream sono chiamate DIRETTE dal dispositivo.
 */
@HiltViewModel
class LiveZapperViewModel @Inject constructor(
    private val api: EltarexApi,
    private val xtream: XtreamDirectClient,
    private val lineStore: SelectedIptvLineStore
) : ViewModel() {

    private val _categories = MutableStateFlow<List<LiveCategoryDto>>(emptyList())
    val categories: StateFlow<List<LiveCategoryDto>> = _categories.asStateFlow()

    private val _channels = MutableStateFlow<List<LiveChannelDto>>(emptyList())
    val channels: StateFlow<List<LiveChannelDto>> = _channels.asStateFlow()

    private val _selectedCategoryId = MutableStateFlow<String?>(null)
    val selectedCategoryId: StateFlow<String?> = _selectedCategoryId.asStateFlow()

    private val _loadingChannels = MutableStateFlow(false)
    val loadingChannels: StateFlow<Boolean> = _loadingChannels.asStateFlow()

    /** Cache dell'EPG "ora e dopo" per stream_id: compare il programma attualmente in onda e il prossimo. */
    val epg = mutableStateMapOf<Long, ChannelEpg>()

    // ── EPG cronologica per la GRIGLIA TV (~8h, per pagina di canali).
    // La chiave di pagina è "categoryId:pageIndex".

    /** Programmi per stream_id della lista categoria attiva (pagine già ripulite). */
    val gridEpg = mutableStateMapOf<Long, List<GridProgram>>()

    /** Pagine richieste: "categoryId:pageIndex" → true a fine fetch (anche se fallita, per non ritentare in loop). */
    val gridPagesDone = mutableStateMapOf<String, Boolean>()
    private val gridPagesRequested = mutableSetOf<String>()
    // Pagine PARZIALI (il provider ha saltato alcuni canali): si possono ritentare.
    // Quelle consegnate integre restano richieste e non si rifetchano.
    private val gridPagesPartial = mutableSetOf<String>()

    /**
     * This is written inside the coroutine of load and read by the other methods.
     */
    @Volatile
    private var creds: MyIptvCredsDto? = null
    private var loaded = false   // carico una volta per istanza

    fun load(currentStreamId: Long?, preferredCategoryId: String? = null) {
        if (loaded) return
        // The flag is set before the fetch, so a failed load is not retried on this instance.
        loaded = true
        viewModelScope.launch {
            val c = runCatching { api.getMyIptvCreds(lineStore.get()) }.getOrNull() ?: return@launch
            // Without IPTV or a username, creds stays null and all the other loaders return
            // immediately.
            if (!c.hasIptv || c.username.isNullOrBlank()) return@launch
            creds = c
            val cats = runCatching { xtream.categories(c) }.getOrDefault(emptyList())
            _categories.value = cats
            // La categoria da aprire: (1) quella preferita se esiste in lista,
            // altrimenti (2) quella del canale corrente, (3) la prima.
            val selected = cats.firstOrNull { it.categoryId == preferredCategoryId }
                ?: findCategoryOfChannel(c, cats, currentStreamId)
                ?: cats.firstOrNull()
            selected?.let { selectCategory(it.categoryId) }
        }
    }

    /** Trova la categoria che contiene il canale corrente (per aprire nella categoria giusta). */
    private suspend fun findCategoryOfChannel(c: MyIptvCredsDto, cats: List<LiveCategoryDto>, streamId: Long?): LiveCategoryDto? {
        if (streamId == null) return null
        // A null category asks for every channel, just to find where the current stream lives.
        val all = runCatching { xtream.channels(c, null) }.getOrDefault(emptyList())
        val catId = all.firstOrNull { it.streamId == streamId }?.categoryId ?: return null
        return cats.firstOrNull { it.categoryId == catId }
    }

    fun selectCategory(categoryId: String) {
        if (_selectedCategoryId.value == categoryId) return
        _selectedCategoryId.value = categoryId
        val c = creds ?: return
        _loadingChannels.value = true
        _channels.value = emptyList() // svuota subito: niente canali stantii mentre carica la nuova categoria
        viewModelScope.launch {
            val list = runCatching { xtream.channels(c, categoryId) }.getOrDefault(emptyList())
            if (_selectedCategoryId.value != categoryId) return@launch
            _channels.value = list
            _loadingChannels.value = false
        }
    }

    /** Carica il "now/next" di UNO stream. No-op se già presente. */
    fun loadEpgFor(streamId: Long) {
        if (epg.containsKey(streamId)) return
        val c = creds ?: return
        // The placeholder is set before the launch. If the fetch fails it stays in place, so that
        // stream is not asked again.
        epg[streamId] = ChannelEpg(null, null) // segnaposto: evita doppie chiamate
        viewModelScope.launch {
            val res = runCatching { xtream.shortEpg(c, streamId) }.getOrNull() ?: return@launch
            val now = System.currentTimeMillis()
            val programs = res.epgListings.mapNotNull { l ->
                val start = (l.startTimestamp?.toLongOrNull() ?: 0L) * 1000
                val end = (l.stopTimestamp?.toLongOrNull() ?: 0L) * 1000
                val title = l.title.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                if (start <= 0 || end <= 0) null else EpgProgram(title, start, end)
            }.sortedBy { it.startTs }
            // The range is inclusive at both ends, so at the exact end instant the ending show
            // still counts as current.
            val nowProg = programs.firstOrNull { now in it.startTs..it.endTs }
            val nextProg = programs.firstOrNull { it.startTs > now }
            epg[streamId] = ChannelEpg(nowProg, nextProg)
        }
    }

    // ── GRIGLIA TV: EPG cronologica per lista canali visibile ──────────────────────────────

    /** Chiave di pagina per una posizione della lista (pagine allineate da 0, come la richiesta). */
    fun gridPageKey(categoryId: String, index: Int) = "$categoryId:${index / GRID_PAGE}"

    /**
     * Recupera la pagina EPG che copre `index` per la categoria `categoryId`. No-op se già richiesta
     * o in corso.
     */
    fun ensureGridPage(categoryId: String, index: Int) {
        // For example, index 125 gives page 2, which asks for 60 channels starting at offset 120.
        val page = index / GRID_PAGE
        val key = "$categoryId:$page"
        // add=false ⇒ già richiesta (o in corso)
        if (!gridPagesRequested.add(key)) return
        viewModelScope.launch {
            runCatching { api.getEpgGrid(categoryId, GRID_HOURS, page * GRID_PAGE, GRID_PAGE) }
                .onSuccess { res ->
                    res.channels.forEach { ch ->
                        gridEpg[ch.streamId] = ch.programs
                            .mapNotNull { p ->
                                val t = p.title.trim()
                                // Start and end arrive in seconds. Empty titles and zero or
                                // negative durations are discarded before the conversion to ms.
                                if (t.isEmpty() || p.end <= p.start) null
                                else GridProgram(t, p.start * 1000L, p.end * 1000L, (p.description ?: "").trim())
                            }
                            .cleanGrid()
                    }
                    // A partial page keeps its requested key, so it is only fetched again after
                    // retryPartialGridPages.
                    if (res.partial) gridPagesPartial.add(key) // da ritentare al prossimo ingresso in griglia
                    gridPagesDone[key] = true
                }
                .onFailure {
                    Log.w("EpgGrid", "pagina $key fallita: ${it.message}")
                    // On failure the key is freed so a later call can retry, while the done flag
                    // still stops the loader.
                    gridPagesRequested.remove(key) // libero lo slot così una richiesta futura può riprovare
                    gridPagesDone[key] = true // il loader finisce, la riga resta vuota, niente loop client
                }
        }
    }

    /** Ripulisce la timeline: ordina per inizio (a parità, la più lunga prima), taglia le
     *  sovrapposizioni e scarta i programmi il cui resto non sovrapposto è sotto i 60s. */
    private fun List<GridProgram>.cleanGrid(): List<GridProgram> {
        // Sorting by start and then by longest end first means that, of two shows starting
        // together, the longer one is kept whole and the shorter one is trimmed or dropped.
        val sorted = sortedWith(compareBy<GridProgram> { it.startMs }.thenByDescending { it.endMs })
        val out = mutableListOf<GridProgram>()
        for (p in sorted) {
            val last = out.lastOrNull()
            // Long.MIN_VALUE makes the first program always pass the start check.
            val cursor = last?.endMs ?: Long.MIN_VALUE
            when {
                p.startMs >= cursor -> out.add(p)
                // The overlapping show starts at the previous end. For example, if 10:00–11:00 is
                // already kept, then 10:30–11:15 becomes 11:00–11:15, while 10:30–11:00:30 is
                // dropped because only 30s is left.
                p.endMs - cursor >= 60_000L -> out.add(p.copy(startMs = cursor))
            }
        }
        return out
    }

    /** Reset dei flag delle pagine PARZIALI: alla prossima richiesta vengono riprovate. */
    fun retryPartialGridPages() {
        // Only the requested keys are removed; gridPagesDone keeps its true entries.
        gridPagesPartial.forEach { gridPagesRequested.remove(it) }
        gridPagesPartial.clear()
    }

    /**
     * The channel's own URL wins, and the result is null while creds is still unset.
     */
    fun streamUrlFor(channel: LiveChannelDto): String? =
        channel.streamUrl ?: creds?.let { xtream.buildStreamUrl(it, channel.streamId) }

    private companion object {
        const val GRID_HOURS = 8
        const val GRID_PAGE = 60
    }
}
