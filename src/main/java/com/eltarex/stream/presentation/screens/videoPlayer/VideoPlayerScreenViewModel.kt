package com.eltarex.stream.presentation.screens.videoPlayer

import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.RepairBody
import com.eltarex.stream.data.api.dto.RepairDto
import com.eltarex.stream.data.api.dto.SkipSegmentsDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.network.PlayerClient
import com.eltarex.stream.data.repositories.MovieRepository
import com.eltarex.stream.presentation.screens.videoPlayer.components.LinkHealth
import com.eltarex.stream.presentation.screens.videoPlayer.components.LinkProbe
import com.eltarex.stream.presentation.screens.videoPlayer.components.SlowLinkGate
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.HttpException

@HiltViewModel
class VideoPlayerScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: MovieRepository,
    private val api: EltarexApi,
    @PlayerClient private val playerClient: OkHttpClient,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    // Sorgente DAZN (parametro di navigazione "src").
    private val isDaznSource = savedStateHandle.get<String>("src") == "dazn"
    /**
     * "alt" is a comma list where bad entries are dropped. For example, "12, x,34" gives [12, 34].
     * A missing key gives an empty list.
     */
    private val liveAltStreamIds = savedStateHandle.get<String>("alt")
        ?.split(",")
        ?.mapNotNull { it.trim().toLongOrNull() }
        ?: emptyList()

    private val reloadTick = MutableStateFlow(0)

    /**
     * reloadTick is combined in only so the same movieId can be re-emitted. WhileSubscribed(5000)
     * keeps the load alive for 5 s after the last collector leaves, so a quick resubscribe does
     * not reload.
     */
    val uiState = combine(
        savedStateHandle.getStateFlow<String?>("movieId", null),
        reloadTick
    ) { movieId, _ -> movieId }
        .map {
            if (it == null) {
                Log.e("MugiPlayer", "No movieId in SavedStateHandle — navigation bug?")
                // Sentry calls are wrapped so a reporting failure can never change the resulting
                // UI state.
                runCatching {
                    Sentry.captureMessage("Player opened without movieId — navigation bug", SentryLevel.ERROR)
                }
                VideoPlayerScreenUiState.Error
            } else {
                Log.d("MugiPlayer", "Loading player for movieId=$it")
                // A CancellationException from the load is rethrown below so that cancelled
                // collection is not turned into an Error state.
                runCatching { repository.getMovieDetails(it) }.fold(
                    onSuccess = { details ->
                        Log.d(
                            "MugiPlayer",
                            "getMovieDetails OK id=$it title='${details.name}' " +
                                "videoUri='${details.videoUri.take(80)}' episodes=${details.episodes.size}"
                        )
                        // Breadcrumb di diagnostica.
                        runCatching {
                            Sentry.addBreadcrumb(Breadcrumb().apply {
                                category = "player.load"
                                level = SentryLevel.INFO
                                message = "player loaded details id=$it title=${details.name}"
                                setData("video_uri_blank", details.videoUri.isBlank().toString())
                                setData("episodes_count", details.episodes.size.toString())
                            })
                        }
                        VideoPlayerScreenUiState.Done(
                            details,
                            isDaznSource,
                            liveAltStreamIds
                        )
                    },
                    onFailure = { e ->
                        if (e is CancellationException) throw e
                        Log.e(
                            "MugiPlayer",
                            "getMovieDetails FAIL id=$it ${e.javaClass.simpleName}: ${e.message}",
                            e
                        )
                        runCatching {
                            Sentry.withScope { scope ->
                                scope.setTag("error_source", "player_load")
                                scope.setExtra("movie_id", it)
                                scope.setExtra("exception_class", e.javaClass.simpleName)
                                Sentry.captureException(e)
                            }
                        }
                        VideoPlayerScreenUiState.Error
                    }
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), VideoPlayerScreenUiState.Loading)

    // Stato della riparazione autonoma in corso (null = nessuna).
    private val _repair = MutableStateFlow<RepairDto?>(null)
    val repair: StateFlow<RepairDto?> = _repair

    private var repairJob: Job? = null
    // Modalità "migliora": a riparazione riuscita la posizione salvata non viene azzerata.
    var repairIsUpgrade: Boolean = false
        private set

    /**
     * lazy opens the preferences file only on first use.
     */
    private val repairMemo by lazy {
        appContext.getSharedPreferences("repair_memo", Context.MODE_PRIVATE)
    }

    // Gate per i link lenti: usa il memo delle riparazioni e lo speed test del backend.
    val slowLinkGate by lazy {
        SlowLinkGate(
            repairMemo
        ) { api.downloadSpeedTest() }
    }

    /** Evento: la riparazione non ha cambiato sorgente, la UI riprova la riproduzione. */
    private val _retry = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * tryEmit never suspends. The one-slot buffer lets it succeed while a collector is busy. With
     * no collector, the event is dropped.
     */
    val retryAfterRepair: SharedFlow<Unit> = _retry

    /** Sottotitolo in attesa di generazione, aggiornato dal polling (una lingua alla volta). */
    private val _awaitingSub = MutableStateFlow<AwaitingSub?>(null)
    val awaitingSub: StateFlow<AwaitingSub?> = _awaitingSub.asStateFlow()

    data class AwaitingSub(
        val language: String,
        val progressPct: Int,
        val status: String,
        val startedAtMs: Long?,
        val pollStartedMs: Long
    )

    private var pollingJob: Job? = null

    /**
     * Segmenti da saltare per l'episodio; null se l'id non è numerico o la chiamata fallisce.
     */
    suspend fun loadSkipSegments(
        movieId: String,
        episodeIndex: Int,
        durationMs: Long
    ): SkipSegmentsDto? {
        // A non-numeric id returns null without calling the API.
        val id = movieId.toLongOrNull() ?: return null
        return runCatching {
            api.getSkipSegments(id, episodeIndex, durationMs)
        }.getOrNull()
    }

    /** URL aggiornato e nome di un canale live alternativo (URL, nome);
     *  null se la chiamata fallisce o l'URL è vuoto. */
    suspend fun resolveLiveChannel(streamId: Long): Pair<String, String>? {
        val live = runCatching { api.getLiveStreamUrl(streamId) }.getOrNull()
            ?: return null
        // A blank URL counts as unavailable. A blank name falls back to "Canale #<id>".
        if (live.streamUrl.isBlank()) return null
        return live.streamUrl to live.name.ifBlank { "Canale #$streamId" }
    }

    /**
     * Verifica preliminare del link (vedi components/LinkProbe); il probe
     * usa anche la raggiungibilità del backend.
     */
    suspend fun checkLink(url: String): LinkHealth =
        LinkProbe.check(playerClient, url) {
            runCatching { api.getHosts() }.isSuccess
        }

    /** True se una riparazione per DURATION_MISMATCH su questa chiave non è riuscita. */
    fun repairAlreadyTried(progressKey: String): Boolean = repairMemo.getBoolean(progressKey, false)

    /** Flag one-shot: legge e resetta. Impostato dopo una riparazione riuscita. */
    fun consumeSkipIntro(): Boolean {
        val v = skipIntroOnce
        // Read-and-reset, so only the first caller after a repair sees true.
        skipIntroOnce = false
        return v
    }
    var skipIntroOnce = false
        private set

    /** Se una riparazione è già in corso, è un no-op. */
    fun startRepair(movieId: String, errorCode: String?, mode: String? = null, progressKey: String = movieId) {
        val id = movieId.toLongOrNull() ?: return
        // A second request while one is active is ignored, so only one repair job runs at a time.
        if (repairJob?.isActive == true) return
        // This is set before launch and stays readable after the job ends, until the next
        // startRepair.
        repairIsUpgrade = mode == "migliora"
        repairJob = viewModelScope.launch {
            // The placeholder is shown before the network call, so the panel appears immediately.
            _repair.value = RepairDto(0, "queued", 2, if (repairIsUpgrade) "Cerco una fonte più veloce…" else "Avvio la riparazione…")
            var dto = runCatching {
                api.requestRepair(id, RepairBody(errorCode?.take(80), mode))
            }.getOrElse { err ->
                val msg =
                    if (err is HttpException && err.code() == 429)
                        "Hai già chiesto molte riparazioni oggi: riprova domani."
                    else "Servizio di riparazione non raggiungibile."
                // Id 0 keeps the loop below from polling. Status "failed" makes this a non-done
                // outcome. A 429 gets its own message.
                RepairDto(0, "failed", 100, msg)
            }
            _repair.value = dto

            // Poll (max ~4 min) finché la riparazione non è finale.
            var polls = 0
            // Polling stops on a final status, after 120 polls (120 × 2 s ≈ 4 min), or at once
            // when the id is 0, as with the failure placeholder built below. A failed poll keeps
            // the previous dto but still counts toward the limit.
            while (!dto.isFinal && dto.id > 0 && polls < 120) {
                polls++
                delay(2000)
                runCatching { api.getRepair(dto.id) }.onSuccess {
                    dto = it
                    _repair.value = dto
                }
            }

            // Ricorda che la riparazione per DURATION_MISMATCH su questa chiave non è riuscita.
            if (errorCode == "DURATION_MISMATCH" && dto.isFinal && dto.status != "done") {
                // Only a final, non-done result is remembered. A run that stops at the poll limit
                // without a final status is not recorded.
                repairMemo.edit().putBoolean(progressKey, true).apply()
            }

            if (dto.status == "done") {
                // Dettagli correnti prima del nuovo caricamento, per capire se la sorgente è cambiata.
                val current = (uiState.value as? VideoPlayerScreenUiState.Done)?.movieDetails
                // Svuota la cache e ricarica i dettagli dopo la riparazione.
                repository.forgetMovieDetails(movieId)
                val repaired = runCatching { repository.getMovieDetails(movieId) }.getOrNull()
                // Breve attesa prima di confrontare e ricaricare.
                delay(1200)
                val sameVideo = repaired?.videoUri == current?.videoUri
                val sameEpisodes = repaired?.episodes?.map { it.url } ==
                        current?.episodes?.map { it.url }
                // The retry path runs only when both loads exist and the video URI and episode
                // URLs all match. If the repaired fetch failed, the code falls through to a full
                // reload.
                if (repaired != null && current != null && sameVideo && sameEpisodes) {
                    // Sorgente invariata: la UI riprova la stessa riproduzione.
                    _retry.tryEmit(Unit)
                    _repair.value = null
                    return@launch
                }
                // In modalità "migliora" la posizione salvata resta.
                if (!repairIsUpgrade) repository.resetFinishedProgress(progressKey)
                // This is set before the reload so that it is already true when the new Done state
                // arrives and consumeSkipIntro is called.
                skipIntroOnce = true
                // Bumping the tick makes combine re-emit the same movieId, so map fetches the
                // details again from the emptied cache.
                reloadTick.value++
                _repair.value = null
            } else {
                // In modalità "migliora" un esito negativo chiude il pannello dopo poco.
                if (repairIsUpgrade) {
                    // A failed upgrade clears the panel after 3.5 s. Otherwise the final state
                    // stays until dismissRepair.
                    delay(3500)
                    _repair.value = null
                }
                // Altrimenti l'ultimo stato resta visibile.
            }
        }
    }

    fun dismissRepair() {
        // Cancelling mid-poll also skips the memo write and the reload.
        repairJob?.cancel()
        _repair.value = null
    }

    fun saveProgress(
        details: MovieDetails,
        positionMs: Long,
        durationMs: Long
    ) {
        // Non-positive position or duration is never saved.
        if (durationMs <= 0 || positionMs <= 0) return
        viewModelScope.launch {
            // A single episode counts as no episodes, so episodeTotal stays null.
            val hasEpisodes = details.episodes.size > 1
            repository.saveWatchProgress(
                Movie(
                    details.id,
                    "",
                    null,
                    details.posterUri,
                    details.name,
                    details.description,
                    details.backdropUri,
                    isSeries = hasEpisodes,
                    episodeTotal = if (hasEpisodes) details.episodes.size else null
                ),
                positionMs,
                durationMs
            )
        }
    }

    /** Posizione salvata di un contenuto. */
    suspend fun loadResumePosition(movieId: String): Long? = repository.getSavedPosition(movieId)

    /** Episodio salvato di un contenuto. */
    suspend fun loadResumeEpisode(movieId: String): Int? = repository.getSavedEpisode(movieId)

    /** movieId della stagione successiva dello stesso titolo (stesso tmdbId,
     *  seasonNumber+1), preferendo la stessa `audioLang`; null se non esiste.
     */
    suspend fun nextSeasonMovieId(tmdbId: Long, currentMovieId: String): String? {
        // A non-positive tmdbId means there is no group to look up.
        if (tmdbId <= 0L) return null
        val group = runCatching { api.getSeriesGroup(tmdbId) }.getOrNull()?.data ?: return null
        // The current id must appear in the group, or there is no next season.
        val current = group.firstOrNull { it.id.toString() == currentMovieId } ?: return null
        val next = group
            .filter { it.seasonNumber == current.seasonNumber + 1 }
            .takeIf { it.isNotEmpty() } ?: return null
        // Se ci sono più release della stagione N+1 cerca prima quella col match su audioLang,
        // sennò la prima.
        val match = next.firstOrNull { it.audioLang == current.audioLang } ?: next.first()
        return match.id.toString()
    }

    /** Avanzamento per ogni episodio di una serie. */
    fun episodeProgresses(movieId: String): Flow<Map<Int, Float>> =
        repository.episodeProgressesFlow(movieId)

    /** Marca come "visto" l'episodio (serie) o il contenuto intero. */
    fun markWatched(details: MovieDetails, episodeIndex: Int?) {
        viewModelScope.launch {
            runCatching {
                // Per-episode marking applies only to multi-episode content. Otherwise the whole
                // title is marked.
                if (episodeIndex != null && details.episodes.size > 1) {
                    repository.markEpisodeWatched(details.id, episodeIndex, true)
                } else {
                    repository.markWatched(
                        Movie(
                            details.id,
                            "",
                            null,
                            details.posterUri,
                            details.name,
                            details.description
                        ),
                        true
                    )
                }
            }
        }
    }

    /** Avvia il polling della lista sottotitoli finché la lingua richiesta non è pronta.
     *  Fermato da stopSubtitlePolling(). */
    fun startSubtitlePolling(movieId: Long, lang: String) {
        // Only one language is polled at a time. A new request replaces the previous poll and its
        // banner.
        pollingJob?.cancel()
        val startedMs = System.currentTimeMillis()
        _awaitingSub.value = AwaitingSub(
            language = lang, progressPct = 0, status = "queued",
            startedAtMs = null, pollStartedMs = startedMs
        )
        pollingJob = viewModelScope.launch {
            while (true) {
                try {
                    val res = api.getSubtitlesList(movieId)
                    val inProgress = res.queued.firstOrNull { it.language == lang }
                    val ready = res.available.firstOrNull { it.language == lang }
                    if (ready != null) {
                        // Sottotitolo pronto: il banner si chiude.
                        _awaitingSub.value = null
                        return@launch
                    }
                    // The language is neither ready nor queued, so polling stops.
                    if (inProgress == null) {
                        // Nessun job in coda per questa lingua: il banner si chiude.
                        _awaitingSub.value = null
                        return@launch
                    }
                    // started_at in formato ISO 8601.
                    val startedAtMs = inProgress.startedAt?.let {
                        // A missing or unparseable timestamp becomes null rather than failing the
                        // poll.
                        runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()
                    }
                    _awaitingSub.value = AwaitingSub(
                        language = lang,
                        progressPct = inProgress.progressPct,
                        status = inProgress.status,
                        startedAtMs = startedAtMs,
                        pollStartedMs = startedMs
                    )
                } catch (e: Exception) {
                    // Errore transitorio: non svuotare il banner, resta l'ultima info.
                    Log.w("MugiPlayer", "Subtitle poll failed: ${e.message}")
                }
                // Polls every 4 s until the language is ready, drops out of the queue, or
                // stopSubtitlePolling is called.
                delay(4_000L)
            }
        }
    }

    fun stopSubtitlePolling() {
        pollingJob?.cancel()
        pollingJob = null
        _awaitingSub.value = null
    }

    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
    }
}
