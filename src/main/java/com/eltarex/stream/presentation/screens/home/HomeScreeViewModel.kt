package com.eltarex.stream.presentation.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.GenrePreference
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.preferences.HomeLayoutStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.preferences.WelcomePopupStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class HomeScreeViewModel @Inject constructor(
    internal val repo: MovieRepository,
    internal val api: com.eltarex.stream.data.api.EltarexApi,
    @com.eltarex.stream.data.network.BackendClient
    internal val backendOkHttp: okhttp3.OkHttpClient,
    internal val xtream: com.eltarex.stream.data.api.XtreamDirectClient,
    internal val selectedStore: SelectedProfileStore,
    private val profilesStore: UserProfilesStore,
    internal val homeLayoutStore: HomeLayoutStore,
    private val welcomePopupStore: WelcomePopupStore,
    internal val lineStore: SelectedIptvLineStore
) : ViewModel() {

    /** True se il banner di benvenuto non è ancora stato visto.
     *  `markSeen()` lo spegne in modo permanente. */
    val shouldShowWelcomePopup: StateFlow<Boolean> =
        welcomePopupStore.isSeen
            .map { !it }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /** Chiude il banner di benvenuto persistentemente. */
    fun dismissWelcomePopup() {
        viewModelScope.launch { welcomePopupStore.markSeen() }
    }

    /**
     * Set di id sezioni nascoste per il profilo attivo
     * (es. `{"top10","trending"}`). Reattivo al cambio
     * profilo: ogni emissione di `selectedStore.rawId`
     * riapplica il filtro a `homeLayoutStore.getHiddenSections`.
     */
    val hiddenSections: StateFlow<Set<String>> =
        selectedStore.rawId
            .flatMapLatest { raw ->
                if (raw.isNullOrBlank()) homeLayoutStore.hiddenFlow("default")
                else homeLayoutStore.hiddenFlow(raw)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    /**
     * Ordine sezioni custom per il profilo attivo
     * (es. `["recent","favourites","trending"]`). Stesso
     * flow pattern di [hiddenSections].
     */
    val sectionOrder: StateFlow<List<String>> =
        selectedStore.rawId
            .flatMapLatest { raw ->
                if (raw.isNullOrBlank()) homeLayoutStore.orderFlow("default")
                else homeLayoutStore.orderFlow(raw)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Timestamp aggiornato per forzare un nuovo calcolo
     *  di [uiState]. */
    internal val refreshTick = MutableStateFlow(System.currentTimeMillis())

    /** Cache dei valori emessi al giro precedente. */
    @Volatile internal var lastListsProfileId: String? = null
    @Volatile internal var lastFeatured: List<Movie> = emptyList()
    @Volatile internal var lastRecent: List<Movie> = emptyList()
    @Volatile internal var lastSections: List<HomeSection> = emptyList()
    @Volatile internal var lastContinue: List<Movie> = emptyList()
    @Volatile internal var lastFavourites: List<Movie> = emptyList()
    @Volatile internal var lastHot: List<Movie> = emptyList()
    @Volatile internal var lastLike: List<Movie> = emptyList()
    @Volatile internal var lastCategoryRows: List<Pair<String, List<Movie>>> = emptyList()

    /** Stato Home, ricalcolato a ogni emissione di [refreshTick]. */
    val uiState: StateFlow<HomeScreenUiState> = refreshTick
        .transformLatest(UiStateTransform(this))
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), HomeScreenUiState.Loading)

    /** Canali live mostrati in Home. */
    internal val _liveChannels = MutableStateFlow<List<com.eltarex.stream.data.api.dto.LiveChannelDto>>(emptyList())
    val liveChannels: StateFlow<List<com.eltarex.stream.data.api.dto.LiveChannelDto>> = _liveChannels.asStateFlow()

    /** Top 10 caricato all'avvio della Home. */
    internal val _top10 = MutableStateFlow<List<Movie>>(emptyList())
    val top10: StateFlow<List<Movie>> = _top10.asStateFlow()

    init {
        // Sincronizza history, preferiti e reazioni all'avvio;
        // gli errori vengono ignorati.
        viewModelScope.launch {
            // Each sync runs in its own coroutine, so a failure in one does not stop the others.
            runCatching { repo.refreshWatchHistory() }
        }
        viewModelScope.launch {
            runCatching { repo.refreshFavourites() }
        }
        viewModelScope.launch {
            runCatching { repo.refreshReactions() }
        }
        // Refresh silenzioso periodico finché lo scope è attivo,
        // senza svuotare il pool.
        viewModelScope.launch {
            // The first poll runs one interval after start, because the delay comes first. The
            // loop ends when viewModelScope is cancelled.
            while (isActive) {
                kotlinx.coroutines.delay(REFRESH_INTERVAL_MS)
                // Polling keeps the backend connection pool.
                refreshNow(evictPool = false)
            }
        }
        // Canali live caricati una volta all'avvio su IO; Top 10 ricaricato ogni 30 min.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadLiveChannels(this@HomeScreeViewModel)
            }
        }
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                trendingLoop(this@HomeScreeViewModel)
            }
        }
    }

    /**
     * Re-fetch silenzioso dei dati Home (niente loader).
     *
     *  - `evictPool` = true → refresh manuale forzato.
     *  - `evictPool` = false → polling automatico.
     *
     * Best-effort: un errore di rete non svuota la Home.
     */
    fun refreshNow(evictPool: Boolean = true) {
        viewModelScope.launch { com.eltarex.stream.presentation.screens.home.refreshNow(this@HomeScreeViewModel, evictPool) }
    }

    companion object {
        /** Intervallo dell'auto-refresh silenzioso della Home. */
        private const val REFRESH_INTERVAL_MS = 60_000L
    }

    /**
     * Costruisce la riga personalizzata dai generi preferiti del
     * profilo attivo, pescando dalle categorie e dal pool di film.
     */
    internal suspend fun computePersonalized(categoryRows: List<Pair<String, List<Movie>>>): List<Movie> {
        val selectedRaw = selectedStore.getRawId() ?: return emptyList()
        val profile = profilesStore.findById(selectedRaw) ?: return emptyList()
        if (profile.preferredGenres.isEmpty()) return emptyList()
        // Genre ids that GenrePreference does not recognise are dropped.
        val targets = profile.preferredGenres.mapNotNull { GenrePreference.byId(it) }
        if (targets.isEmpty()) return emptyList()

        // A title can sit in several categories, so the pool is deduplicated by id.
        val basePool = categoryRows.flatMap { it.second }.distinctBy { it.id }
        // For example, 1 genre allows 30 picks, 3 genres allow 10 each, and 10 genres give 3,
        // which is raised to 4.
        val perGenre = (30 / targets.size).coerceAtLeast(4)
        val out = mutableListOf<Movie>()
        val seenIds = mutableSetOf<String>()
        for (genre in targets) {
            val kw = genre.matchKeywords.map { it.lowercase() }
            val views = categoryRows.asSequence()
                .filter { (category, _) ->
                    val catTokens = category.lowercase()
                    // Plain substring match on the lowercased category name, not whole words.
                    kw.any { k -> catTokens.contains(k) }
                }
                .flatMap { it.second.asSequence() }
                .filter { !seenIds.contains(it.id) }
            val byName = basePool.asSequence()
                .filter { mov ->
                    val hay = (mov.name + " " + mov.description).lowercase()
                    kw.any { k -> hay.contains(k) }
                }
                .filter { !seenIds.contains(it.id) }
            // Category matches come before name or description matches. seenIds stops a title from
            // repeating under a later genre.
            val picked = (views + byName).distinctBy { it.id }.take(perGenre).toList()
            picked.forEach { seenIds.add(it.id) }
            out.addAll(picked)
        }
        // Shuffle seed-stabile su profilo+giorno. Time-of-day bias: sera/notte (18-4)
        // avvantaggia thriller/horror/azione; il resto del giorno commedia/famiglia/animazione.
        val today = java.time.LocalDate.now().toString()
        // Seeded from the profile id plus today's ISO date, so one profile sees the same order all
        // day, and a new one the next day or after a profile switch.
        val rng = kotlin.random.Random((selectedRaw + "_" + today).hashCode().toLong())
        val hour = java.time.LocalTime.now().hour
        // Hours 18–23 and 0–4 count as evening or night. Hours 5–17 use the daytime keywords.
        val timeKeywords = when (hour) {
            in 18..23, in 0..4 -> listOf("thriller", "horror", "azione", "noir", "crime", "action")
            else -> listOf("commedia", "famiglia", "animazione", "kids", "family", "comedy")
        }
        val timeWeight = compareByDescending<Movie> { mov ->
            val hay = (mov.name + " " + mov.description).lowercase()
            timeKeywords.any { hay.contains(it) }
        }
        // sortedWith is stable, so the seeded shuffle order is kept within each group.
        // Time-matching titles move to the front, and the list is cut to 30 (for example, 10
        // genres × 4 picks gives 40).
        return out.shuffled(rng).sortedWith(timeWeight).take(30)
    }
}
