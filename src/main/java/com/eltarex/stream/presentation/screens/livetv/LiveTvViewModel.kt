/*
 * Drives a live TV screen by fetching IPTV credentials from the backend, then the category list
 * from the Xtream client, then the channels of the selected category. Each stage publishes to the
 * single LiveTvUiState flow. Credentials are cached in a volatile field that loadCategories,
 * loadChannels and channelToMovie read, so channel loading does nothing until a credential fetch
 * succeeds. Recent and favourite channel lists are keyed by the selected profile id and switch
 * whenever that id changes. Failures are turned into Italian user messages by mapIptvError.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectClient
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.livetv.LiveChannelHistoryStore
import com.eltarex.stream.data.livetv.LiveChannelMemo
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import retrofit2.HttpException

@HiltViewModel
class LiveTvViewModel @Inject constructor(
    private val api: EltarexApi,
    private val xtream: XtreamDirectClient,
    private val lineStore: SelectedIptvLineStore,
    private val selectedProfileStore: SelectedProfileStore,
    private val liveChannelStore: LiveChannelHistoryStore,
) : ViewModel() {

    private val _uiState = MutableStateFlow<LiveTvUiState>(LiveTvUiState.Loading)
    val uiState: StateFlow<LiveTvUiState> = _uiState.asStateFlow()

    /**
     * A null profile id becomes "default", the same fallback recordPlay and toggleFavorite use, so
     * reads and writes target the same key.
     */
    private val profileIdFlow: Flow<String> = selectedProfileStore.rawId
        .map { it ?: "default" }

    /**
     * When the profile id changes, transformLatest cancels the previous profile's store flow, so
     * entries from two profiles never mix. WhileSubscribed(5000) keeps the upstream alive for 5
     * seconds after the last collector leaves.
     */
    val recentChannels: StateFlow<List<LiveChannelMemo>> = profileIdFlow
        .transformLatest { emitAll(liveChannelStore.recentFlow(it)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val favChannels: StateFlow<List<LiveChannelMemo>> = profileIdFlow
        .transformLatest { emitAll(liveChannelStore.favFlow(it)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Built from favChannels for membership checks; memos with stream ids 7, 7 and 12 give the set
     * {7, 12}.
     */
    val favIds: StateFlow<Set<Long>> = favChannels
        .map { list -> list.map { it.streamId }.toSet() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptySet())

    @Volatile
    private var creds: MyIptvCredsDto? = null

    init {
        checkCredentialsAndLoad()
    }

    /**
     * Restarts from the credential fetch rather than from categories, resetting the state to
     * Loading first.
     */
    fun retry() {
        checkCredentialsAndLoad()
    }

    private fun checkCredentialsAndLoad() {
        _uiState.value = LiveTvUiState.Loading
        viewModelScope.launch {
            runCatching { api.getMyIptvCreds(lineStore.get()) }
                .onFailure { e ->
                    _uiState.value = LiveTvUiState.NoIptv(
                        reason = "credentials_fetch_failed",
                        message = mapIptvError(e, "Connessione al server fallita"),
                    )
                }
                .onSuccess { dto ->
                    val user = dto.username
                    val pass = dto.password
                    // A response with hasIptv true but a blank username or password still counts
                    // as no IPTV; a missing error code becomes the reason "unknown".
                    if (!dto.hasIptv || user.isNullOrBlank() || pass.isNullOrBlank()) {
                        _uiState.value = LiveTvUiState.NoIptv(
                            reason = dto.error ?: "unknown",
                            message = dto.message ?: "IPTV non disponibile per il tuo account.",
                        )
                        return@onSuccess
                    }
                    // The credentials must be stored before loadCategories runs, because that
                    // method returns early while the field is null.
                    creds = dto
                    loadCategories()
                }
        }
    }

    /**
     * Checks run in a fixed order: non-JSON responses first, then non-HTTP errors (the fallback
     * plus the exception message), then body markers before status codes. A 429 whose body
     * contains "xtream_auth_failed" therefore reports expired credentials, not too many requests.
     */
    private fun mapIptvError(e: Throwable, fallback: String): String {
        // Parsing error: il server IPTV ha ritornato HTML / pagina di errore
        // al posto del JSON atteso.
        if (isNonJsonResponse(e)) {
            return "Impossibile caricare i canali. La linea IPTV potrebbe non essere attiva o il server non risponde al momento. Riprova più tardi."
        }
        if (e !is HttpException) return "$fallback: ${e.message ?: "errore"}"

        // If reading the error body fails or there is no body, rawBody is empty, so only the
        // status-code branches can match.
        val rawBody = runCatching { e.response()?.errorBody()?.string() }.getOrNull().orEmpty()
        return when {
            rawBody.contains("xtream_auth_failed") ->
                "Credenziali IPTV scadute. Vai sul forum ddlstreamitaly e rigenera la linea."
            rawBody.contains("xtream_rate_limited") ->
                "Server IPTV sovraccarico. Riprova tra 1-2 minuti."
            rawBody.contains("xtream_unreachable") ->
                "Server IPTV irraggiungibile. Riprova più tardi."
            e.code() == 401 -> "Sessione scaduta, esegui di nuovo il login."
            e.code() == 404 -> "Nessuna IPTV trovata sul tuo profilo ddlstreamitaly."
            e.code() == 429 -> "Troppe richieste. Riprova tra 1-2 minuti."
            e.code() == 503 -> "Servizio IPTV non disponibile. Riprova più tardi."
            else -> "Errore server (${e.code()})"
        }
    }

    /**
     * Detection goes by exception type or message text. Because && binds tighter than ||, the '<'
     * check applies only to messages containing "JSON input".
     */
    private fun isNonJsonResponse(e: Throwable): Boolean {
        if (e is SerializationException) return true
        val msg = e.message.orEmpty()
        return msg.contains("Unexpected JSON token") ||
            msg.contains("Expected start of the array") ||
            msg.contains("JSON input") && msg.contains('<')
    }

    private fun loadCategories() {
        val c = creds ?: return
        viewModelScope.launch {
            runCatching { xtream.categories(c) }
                .onFailure { e ->
                    _uiState.value = LiveTvUiState.Error(
                        mapIptvError(e, "Impossibile caricare le categorie")
                    )
                }
                .onSuccess { categories ->
                    if (categories.isEmpty()) {
                        // An empty category list is shown as the NoIptv state rather than as
                        // Error.
                        _uiState.value = LiveTvUiState.NoIptv(
                            reason = "no_categories",
                            message = "Il tuo abbonamento IPTV non ha categorie disponibili.",
                        )
                        return@onSuccess
                    }
                    // Ready is published with empty channels and isLoadingChannels=true before the first
                    // category's channels arrive.
                    _uiState.value = LiveTvUiState.Ready(
                        categories = categories,
                        selectedCategory = categories.first(),
                        channels = emptyList(),
                        isLoadingChannels = true,
                    )
                    loadChannels(categories.first())
                }
        }
    }

    /**
     * Ignored unless the state is Ready. Choosing the category that is already selected is a
     * no-op, so channels are not reloaded.
     */
    fun selectCategory(category: LiveCategoryDto) {
        val current = _uiState.value as? LiveTvUiState.Ready ?: return
        if (current.selectedCategory?.categoryId == category.categoryId) return
        _uiState.value = current.copy(selectedCategory = category, channels = emptyList(), isLoadingChannels = true)
        loadChannels(category)
    }

    private fun loadChannels(category: LiveCategoryDto) {
        val c = creds ?: return
        viewModelScope.launch {
            runCatching { xtream.channels(c, category.categoryId) }
                .onFailure {
                    // The result is dropped if the state has left Ready or the user picked another
                    // category while the request was pending. A failure clears the loading flag
                    // with an empty list and shows no error message.
                    val ready = _uiState.value as? LiveTvUiState.Ready ?: return@onFailure
                    if (ready.selectedCategory?.categoryId != category.categoryId) return@onFailure
                    _uiState.value = ready.copy(channels = emptyList(), isLoadingChannels = false)
                }
                .onSuccess { channels ->
                    val ready = _uiState.value as? LiveTvUiState.Ready ?: return@onSuccess
                    if (ready.selectedCategory?.categoryId != category.categoryId) return@onSuccess
                    _uiState.value = ready.copy(channels = channels, isLoadingChannels = false)
                }
        }
    }

    /**
     * The stream URL comes from the server's streamUrl if present, otherwise it is built from the
     * cached credentials. If no credentials are cached, it is an empty string.
     */
    fun channelToMovie(channel: LiveChannelDto): Movie {
        // Preferiamo streamUrl dal server, altrimenti lo costruiamo lato client.
        val streamUrl = channel.streamUrl
            ?: creds?.let { xtream.buildStreamUrl(it, channel.streamId) }
            ?: ""
        // Arguments are positional. The id gets a "live_" prefix, so streamId 42 becomes
        // "live_42". The last argument falls back from thumbnail to streamIcon, then to an empty
        // string.
        return Movie(
            "live_${channel.streamId}",
            streamUrl,
            null,
            channel.streamIcon ?: "",
            channel.name,
            channel.categoryName ?: "Live TV",
            channel.thumbnail ?: channel.streamIcon ?: "",
        )
    }

    fun recordPlay(channel: LiveChannelDto) {
        viewModelScope.launch {
            // The profile id is read once at call time instead of from profileIdFlow, with the
            // same "default" fallback.
            val profileId = selectedProfileStore.getRawId() ?: "default"
            liveChannelStore.recordPlay(
                profileId,
                LiveChannelMemo(channel.streamId, channel.name, channel.streamIcon, channel.categoryName)
            )
        }
    }

    fun toggleFavorite(channel: LiveChannelDto) {
        viewModelScope.launch {
            val profileId = selectedProfileStore.getRawId() ?: "default"
            // Whether this adds or removes the channel is decided by the store; favChannels and
            // favIds pick up the change through their flows.
            liveChannelStore.toggleFavorite(
                profileId,
                LiveChannelMemo(channel.streamId, channel.name, channel.streamIcon, channel.categoryName)
            )
        }
    }
}
