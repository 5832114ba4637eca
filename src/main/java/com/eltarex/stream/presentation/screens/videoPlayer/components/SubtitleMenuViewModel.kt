/*
 * Manages the subtitle menu for the video player. It fetches the subtitle list for a movie and
 * optional episode, requests generation of missing languages, polls their status, and emits
 * (language, URL) pairs on subtitleReady for the player to load. Shared fields movieId,
 * currentEpisodeIndex and currentLang hold the selection: every action that needs a movie returns
 * early until load has set movieId, and the offset actions also need currentLang. Per-language
 * timing offsets are persisted through SubtitleOffsetStore and added as an offset_ms query
 * parameter, which is left off when the offset is zero. Imports, candidate searches and auto-sync
 * report progress as text on autoSyncResult.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.AutoSyncRequestDto
import com.eltarex.stream.data.api.dto.SubtitleAvailableDto
import com.eltarex.stream.data.api.dto.SubtitleCandidateDto
import com.eltarex.stream.data.api.dto.SubtitleImportByFileIdRequestDto
import com.eltarex.stream.data.api.dto.SubtitleRequestDto
import com.eltarex.stream.data.network.BackendConfig
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Origine del backend (senza slash finale): i file dei sottotitoli stanno lì.
private val BASE_URL = BackendConfig.baseUrl.trimEnd('/')

@HiltViewModel
class SubtitleMenuViewModel @Inject constructor(
    private val api: EltarexApi,
    private val offsetStore: SubtitleOffsetStore,
) : ViewModel() {

    private val _state = MutableStateFlow(SubtitleMenuState())
    val state: StateFlow<SubtitleMenuState> = _state.asStateFlow()

    // The buffer of 8 lets tryEmit hand over pairs without suspending while collectors are slow.
    // There is no replay, so a pair emitted while nothing collects is never delivered later.
    private val _subtitleReady = MutableSharedFlow<Pair<String, String>>(
        extraBufferCapacity = 8,
    )
    val subtitleReady: SharedFlow<Pair<String, String>> = _subtitleReady.asSharedFlow()

    // Assigned only by load, so every early return on null waits for the first load call.
    private var movieId: Long? = null
    private var currentEpisodeIndex: Int? = null
    // The language that adjustOffset, resetOffset and autoSync act on. It is set by loadOffset,
    // selectAvailable and both import flows.
    private var currentLang: String? = null

    // Offset in milliseconds for the current language, kept in step with offsetStore under the key
    // (movieId as text, language).
    private val _currentOffsetMs = MutableStateFlow(0)
    val currentOffsetMs: StateFlow<Int> = _currentOffsetMs.asStateFlow()

    /** Carica l'offset salvato per (movie/episode, language). */
    fun loadOffset(movieId: Long, lang: String) {
        currentLang = lang
        // The store read runs in a coroutine, so the value changes later. loadOffset does not set
        // movieId, so adjustOffset still returns early until load has run.
        viewModelScope.launch {
            _currentOffsetMs.value = offsetStore.get(movieId.toString(), lang)
        }
    }

    /**
     * Modifica l'offset di ±deltaMs (clamp ±15s) e ri-emette la URL aggiornata
     * con ?offset_ms=N.
     */
    fun adjustOffset(deltaMs: Int) {
        val mid = movieId ?: return
        val lang = currentLang ?: return
        // The result is clamped to ±15 s. For example, 14_000 plus 2_000 gives 16_000, which
        // becomes 15_000.
        val newOff = (_currentOffsetMs.value + deltaMs).coerceIn(-15_000, 15_000)
        _currentOffsetMs.value = newOff
        viewModelScope.launch {
            offsetStore.set(mid.toString(), lang, newOff)
            // Ri-emette la URL con l'offset aggiornato
            val base = "$BASE_URL/api/subtitles/file/$mid/$lang.vtt"
            // For example, movie 42, language it and offset -500 give
            // ".../api/subtitles/file/42/it.vtt?offset_ms=-500". An offset of 0 gives the bare
            // URL.
            val withOff = if (newOff == 0) base else "$base?offset_ms=$newOff"
            _subtitleReady.tryEmit(lang to withOff)
        }
    }

    /** Reset offset a 0. */
    fun resetOffset() {
        val mid = movieId ?: return
        val lang = currentLang ?: return
        // The flow is cleared at once, and the stored value is removed afterwards inside the
        // coroutine.
        _currentOffsetMs.value = 0
        viewModelScope.launch {
            offsetStore.reset(mid.toString(), lang)
            val base = "$BASE_URL/api/subtitles/file/$mid/$lang.vtt"
            _subtitleReady.tryEmit(lang to base) // URL senza query = nessun offset
        }
    }

    fun setEpisodeIndex(index: Int?) {
        // Only a real change refetches. force is needed because movieId is unchanged, and without
        // it load would skip the call while entries are available.
        if (currentEpisodeIndex != index) {
            currentEpisodeIndex = index
            movieId?.let { load(it, force = true) }
        }
    }

    // Keyed by subtitle id, so starting a poll for an id that is already polling cancels the older
    // job first.
    private val pollingJobs = mutableMapOf<Long, Job>()

    fun load(movieId: Long, force: Boolean = false) {
        // A repeat call for the same movie is skipped only when it already has available entries.
        // An empty list always triggers a refetch.
        if (!force && this.movieId == movieId && _state.value.available.isNotEmpty()) return
        this.movieId = movieId

        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            val response = try {
                api.getSubtitlesList(movieId, episodeIndex = currentEpisodeIndex)
            } catch (t: Throwable) {
                // On failure the old available, queued and requestable lists stay as they were.
                // Only the loading flag and the error change.
                _state.update { it.copy(isLoading = false, error = t.message) }
                return@launch
            }
            _state.update {
                it.copy(
                    isLoading = false,
                    available = response.available,
                    queued = response.queued,
                    requestable = response.availableToRequest,
                )
            }
            // The list gives languages, not ids, so each queued language is re-requested to get an
            // id to poll. Every forced reload therefore restarts polling for languages that are
            // still queued.
            response.queued.forEach { q -> startPollingForQueued(movieId, q.language) }
        }
    }

    fun request(language: String) {
        val mid = movieId ?: return
        viewModelScope.launch {
            val resp = try {
                api.requestSubtitle(SubtitleRequestDto(mid, language, currentEpisodeIndex))
            } catch (t: Throwable) {
                _state.update { it.copy(error = t.message) }
                return@launch
            }
            // A ready reply with a URL is emitted at once. Otherwise polling starts when the reply
            // carries a subtitleId, and nothing is polled when it does not.
            if (resp.status == "ready" && !resp.url.isNullOrBlank()) {
                _subtitleReady.tryEmit(language to absoluteUrl(resp.url))
            } else resp.subtitleId?.let { startPollingById(it.toLong(), language) }
            // Forced, so the list is fetched again and shows the request queued.
            load(mid, force = true)
        }
    }

    private fun startPollingById(subtitleId: Long, language: String) {
        // Cancels any earlier job for this id before the new one is stored.
        pollingJobs[subtitleId]?.cancel()
        pollingJobs[subtitleId] = viewModelScope.launch {
            while (true) {
                // The first status check happens 5 s after start. A failed status call is skipped
                // and retried on the next cycle, and the loop ends only on ready or failed.
                delay(5_000)
                val s = runCatching { api.getSubtitleStatus(subtitleId) }.getOrNull() ?: continue
                _state.update { st ->
                    st.copy(queued = st.queued.map {
                        // Queued entries are matched by language, not by subtitle id, so every
                        // queued entry for that language gets the new status and progress.
                        if (it.language == language) it.copy(
                            status = s.status,
                            progressPct = s.progressPct,
                        ) else it
                    })
                }
                when (s.status) {
                    "ready" -> {
                        if (!s.url.isNullOrBlank()) _subtitleReady.tryEmit(
                            language to absoluteUrl(s.url),
                        )
                        // The forced reload refreshes the lists, and it may start polling again
                        // for any language still queued.
                        movieId?.let { load(it, force = true) }
                        break
                    }
                    "failed" -> {
                        // The server's error message is shown in the text, and the list is still
                        // reloaded.
                        _state.update { it.copy(error = "Generazione fallita per $language: ${s.errorMessage}") }
                        movieId?.let { load(it, force = true) }
                        break
                    }
                    else -> continue
                }
            }
        }
    }

    // A failed request is dropped silently, so that language is not polled until the next load.
    private fun startPollingForQueued(mid: Long, language: String) {
        viewModelScope.launch {
            val resp = runCatching {
                api.requestSubtitle(SubtitleRequestDto(mid, language, currentEpisodeIndex))
            }.getOrNull() ?: return@launch
            resp.subtitleId?.let { startPollingById(it.toLong(), language) }
        }
    }

    fun selectAvailable(s: SubtitleAvailableDto) {
        val mid = movieId ?: return
        currentLang = s.language
        viewModelScope.launch {
            val off = offsetStore.get(mid.toString(), s.language)
            _currentOffsetMs.value = off
            val url = if (off == 0) absoluteUrl(s.url)
            else absoluteUrl(s.url) + (if (s.url.contains("?")) "&" else "?") + "offset_ms=$off"
            _subtitleReady.tryEmit(s.language to url)
        }
    }

    fun dismissError() = _state.update { it.copy(error = null) }

    // The "http" prefix also matches https. Any other value is treated as a path and joined
    // directly after BASE_URL, so it must begin with "/".
    private fun absoluteUrl(relative: String): String =
        if (relative.startsWith("http")) relative else "$BASE_URL$relative"

    // Reads the value and writes the result in two separate steps. This is a plain assignment, not
    // a compare-and-set retry loop.
    private inline fun <T> MutableStateFlow<T>.update(block: (T) -> T) {
        value = block(value)
    }

    // True only while autoSync is waiting for the server.
    private val _autoSyncing = MutableStateFlow(false)
    val autoSyncing = _autoSyncing.asStateFlow()
    // Progress and result messages for the import, candidate and auto-sync flows. The buffer of 4
    // lets bursts of tryEmit calls go through without suspending.
    private val _autoSyncResult = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val autoSyncResult = _autoSyncResult.asSharedFlow()

    // Shared by importFromOpenSubtitles and importCandidate. Each exit path in both resets it to
    // false.
    private val _openSubsImporting = MutableStateFlow(false)
    val openSubsImporting: StateFlow<Boolean> = _openSubsImporting.asStateFlow()

    /** Importa da OpenSubtitles → applica auto-sync AI → seleziona la lingua. */
    fun importFromOpenSubtitles(language: String) {
        val mid = movieId ?: return
        viewModelScope.launch {
            _openSubsImporting.value = true
            _autoSyncResult.tryEmit("⏳ Importo sottotitoli da OpenSubtitles…")

            val importRes = try {
                api.importOpenSubtitles(AutoSyncRequestDto(mid, language))
            } catch (t: Throwable) {
                _autoSyncResult.tryEmit("✗ OpenSubtitles fallito: ${t.message?.take(80) ?: "errore"}")
                _openSubsImporting.value = false
                return@launch
            }

            // The call can succeed and still return an error in its body. That case ends the flow
            // the same way as a thrown error.
            if (importRes.error != null) {
                _autoSyncResult.tryEmit("✗ ${importRes.error}")
                _openSubsImporting.value = false
                return@launch
            }

            _autoSyncResult.tryEmit("✓ Sub scaricati (${importRes.downloadCount ?: "?"} download umani)")
            // load starts its own coroutine and is not awaited, so the list refresh runs at the
            // same time as the auto-sync below.
            load(mid, force = true)
            currentLang = language

            // Subito dopo, applica l'auto-sync AI
            _autoSyncResult.tryEmit("🪄 Sincronizzo con AI (Whisper)…")
            // On an auto-sync failure the stored offset is kept and the failure is reported.
            var syncError: String? = null
            // Despite its name, syncOk holds an offset in milliseconds. It is the server's value
            // on success, or the previously stored value when the call throws.
            val syncOk = try {
                val r = api.autoSyncSubtitle(AutoSyncRequestDto(movieId = mid, lang = language))
                r.offsetMs
            } catch (t: Throwable) {
                syncError = t.message?.take(80) ?: "errore"
                offsetStore.get(mid.toString(), language)
            }

            _currentOffsetMs.value = syncOk
            // The offset is persisted only on success, so a failure leaves the stored value
            // untouched.
            if (syncError == null) offsetStore.set(mid.toString(), language, syncOk)
            val base = "$BASE_URL/api/subtitles/file/$mid/$language.vtt"
            val urlWithOffset = when {
                syncOk == 0 -> base
                else -> "$base?offset_ms=$syncOk"
            }
            _subtitleReady.tryEmit(language to urlWithOffset)

            val msg = when {
                syncError != null -> "✗ Auto-sync fallito: $syncError"
                syncOk == 0 -> "✓ Pronto · già sincronizzato"
                else -> "✓ Pronto · offset ${syncOk / 1000f}s applicato"
            }
            _autoSyncResult.tryEmit(msg)

            _openSubsImporting.value = false
        }
    }

    private val _candidates = MutableStateFlow<List<SubtitleCandidateDto>>(emptyList())
    val candidates: StateFlow<List<SubtitleCandidateDto>> = _candidates.asStateFlow()
    private val _candidatesLoading = MutableStateFlow(false)
    val candidatesLoading: StateFlow<Boolean> = _candidatesLoading.asStateFlow()
    /** Lingua per cui mostrare i candidati (null = picker chiuso). */
    private val _candidatesPickerLang = MutableStateFlow<String?>(null)
    val candidatesPickerLang: StateFlow<String?> = _candidatesPickerLang.asStateFlow()

    fun openCandidatesPicker(language: String) {
        val mid = movieId ?: return
        _candidatesPickerLang.value = language
        // The old candidates are cleared before the search, so the picker never shows results from
        // another language while loading.
        _candidates.value = emptyList()
        _candidatesLoading.value = true
        viewModelScope.launch {
            val ep = currentEpisodeIndex?.plus(1) // indice episodio da 0-based a 1-based
            val res = try {
                api.searchSubtitleCandidates(mid, language, ep)
            } catch (t: Throwable) {
                // The picker stays open with an empty list, and the loading flag is cleared.
                _autoSyncResult.tryEmit("✗ Ricerca candidati fallita: ${t.message?.take(80)}")
                _candidatesLoading.value = false
                return@launch
            }
            _candidates.value = res.candidates
            _candidatesLoading.value = false
        }
    }

    fun closeCandidatesPicker() {
        // Closing does not reset candidatesLoading, so a search still running can set the list
        // again afterwards.
        _candidatesPickerLang.value = null
        _candidates.value = emptyList()
    }

    fun importCandidate(candidate: SubtitleCandidateDto) {
        val mid = movieId ?: return
        // The language comes from the open picker. If the picker is closed, this does nothing.
        val lang = _candidatesPickerLang.value ?: return
        viewModelScope.launch {
            _openSubsImporting.value = true
            _autoSyncResult.tryEmit("⏳ Scarico sub da ${candidate.source.uppercase()}…")
            val importRes = try {
                api.importSubtitleByFileId(
                    SubtitleImportByFileIdRequestDto(
                        mid,
                        lang,
                        candidate.fileId,
                        candidate.source,
                        "auto",
                        true,
                    )
                )
            } catch (t: Throwable) {
                _autoSyncResult.tryEmit("✗ Import fallito: ${t.message?.take(80)}")
                _openSubsImporting.value = false
                return@launch
            }

            // The sync tool label appears only when the server names one. The offset is printed in
            // milliseconds exactly as returned.
            _autoSyncResult.tryEmit("✓ Sub pronti${importRes.syncToolUsed?.let { " (sync: $it)" } ?: ""}, offset ${importRes.syncOffsetMs}ms")
            load(mid, force = true)
            currentLang = lang
            // The returned URL is joined straight after BASE_URL, without absoluteUrl and without
            // an offset_ms parameter.
            _subtitleReady.tryEmit(lang to "$BASE_URL${importRes.url}")
            // Closes the picker and clears the candidates before the importing flag is lowered.
            closeCandidatesPicker()
            _openSubsImporting.value = false
        }
    }

    /** Auto-sync dei sub correnti. */
    fun autoSync() {
        val mid = movieId ?: return
        val lang = currentLang ?: return
        viewModelScope.launch {
            _autoSyncing.value = true
            val res = try {
                api.autoSyncSubtitle(AutoSyncRequestDto(movieId = mid, lang = lang))
            } catch (t: Throwable) {
                _autoSyncResult.tryEmit("Auto-sync fallito: ${t.message?.take(60) ?: "errore"}")
                _autoSyncing.value = false
                return@launch
            }
            // The detected offset replaces any manual adjustment, both in the flow and in the
            // store, before the new URL is emitted.
            _currentOffsetMs.value = res.offsetMs
            offsetStore.set(mid.toString(), lang, res.offsetMs)
            val base = "$BASE_URL/api/subtitles/file/$mid/$lang.vtt"
            val withOff = if (res.offsetMs == 0) base else "$base?offset_ms=${res.offsetMs}"
            _subtitleReady.tryEmit(lang to withOff)
            _autoSyncResult.tryEmit(
                if (res.offsetMs == 0) "✓ Sottotitoli già sincronizzati"
                else "✓ Offset rilevato: ${res.offsetMs / 1000f}s"
            )
            _autoSyncing.value = false
        }
    }
}
