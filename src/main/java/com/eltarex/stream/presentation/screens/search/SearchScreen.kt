package com.eltarex.stream.presentation.screens.search

import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.inferAudioLabel
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

/**
 * Ricerca: tastiera su schermo a sinistra sulla TV (campo di testo e microfono sul telefono),
 * a destra cronologia e scorciatoie per genere a riposo, poi risultati con filtro per tipo e i
 * titoli richiedibili. Si cerca da due caratteri in su.
 */
@Composable
fun SearchScreen(
    onMovieClick: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    viewModel: SearchScreenViewModel = hiltViewModel(),
) {
    val searchState by viewModel.searchState.collectAsStateWithLifecycle()
    val history by viewModel.history.collectAsStateWithLifecycle()
    val ctx = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    val lazyColumnState = rememberLazyListState()
    val searchQuery = remember { mutableStateOf(viewModel.currentQuery.value) }
    val selectedTypeFilter = remember { mutableStateOf(SearchTypeFilter.ALL) }
    val voiceState = remember { mutableStateOf<VoiceSearchState>(VoiceSearchState.Idle) }
    val tfFocusRequester = remember { FocusRequester() }
    val firstKeyFocus = remember { FocusRequester() }
    val returnFocus = remember { FocusRequester() }
    val glowId = remember { mutableStateOf<String?>(null) }
    val tfInteractionSource = remember { MutableInteractionSource() }
    val isTfFocused = tfInteractionSource.collectIsFocusedAsState()

    // Typing searches after the debounce; a picked entry (history, genre, voice) is saved at once.
    val searchMovies: (String) -> Unit = remember(viewModel) { { q -> viewModel.query(q) } }
    val pickQuery: (String) -> Unit = remember(viewModel) { { q -> searchQuery.value = q; viewModel.queryNow(q) } }

    val voiceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val wasListening = voiceState.value != VoiceSearchState.Idle
        voiceState.value = VoiceSearchState.Idle
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            ?.takeIf { wasListening && it.isNotBlank() }
            ?.let(pickQuery)
    }
    val startVoice: () -> Unit = {
        voiceState.value = runCatching {
            voiceLauncher.launch(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "it-IT")
                    .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true),
            )
            VoiceSearchState.Listening
        }.getOrElse { VoiceSearchState.Error("Ricerca vocale non disponibile") }
    }
    val stopVoice: () -> Unit = { voiceState.value = VoiceSearchState.Idle }

    val isSearching = searchState is SearchState.Searching
    val done = searchState as? SearchState.Done
    val results = done?.results.orEmpty()
    val typeBuckets = remember(results) {
        SearchTypeFilter.entries.map { f -> f to results.count(f::matches) }
            .filter { it.first == SearchTypeFilter.ALL || it.second > 0 }
    }
    val effectiveFilter = selectedTypeFilter.value.takeIf { f -> typeBuckets.any { it.first == f } } ?: SearchTypeFilter.ALL
    val displayList = remember(results, effectiveFilter) { results.filter(effectiveFilter::matches) }

    // Coming back from a title: scroll to where it was and focus it again.
    val anchor = viewModel.returnAnchor
    val returnMod: (Movie) -> Modifier = { m -> if (anchor?.movieId == m.id) Modifier.focusRequester(returnFocus) else Modifier }
    LaunchedEffect(anchor, done) {
        val a = anchor ?: return@LaunchedEffect
        if ((displayList + done?.requestable.orEmpty()).none { it.id == a.movieId }) return@LaunchedEffect
        lazyColumnState.scrollToItem(a.index, a.offset)
        glowId.value = a.movieId
        delay(120)
        runCatching { returnFocus.requestFocus() }
        viewModel.consumeReturn()
    }
    val openMovie: (Movie) -> Unit = { m ->
        viewModel.rememberReturn(m.id, lazyColumnState.firstVisibleItemIndex, lazyColumnState.firstVisibleItemScrollOffset)
        onMovieClick(m)
    }

    val atTop by remember { derivedStateOf { lazyColumnState.firstVisibleItemIndex == 0 } }
    LaunchedEffect(atTop) { onTopBarVisibilityChange(atTop) }

    BoxWithConstraints(Modifier.fillMaxSize().background(Color(0xFF050505))) {
        val compact = isMobileDevice() || maxWidth < 620.dp
        val contentStart = if (compact) 16.dp else 24.dp
        val contentEnd = if (compact) 16.dp else 48.dp
        val cols = if (compact) 3 else 5

        val resultsContent: LazyListScope.() -> Unit = {
            when (val s = searchState) {
                is SearchState.Idle -> {
                    if (history.isNotEmpty()) {
                        item(key = "search_history") {
                            with(HistoryChipsItem(history, contentStart, contentEnd, pickQuery, viewModel::clearHistory)) { Content() }
                        }
                    }
                    item(key = "search_genres") {
                        GenreShortcutsItem(compact, pickQuery, !compact, contentStart, contentEnd, searchQuery)(this)
                    }
                }
                is SearchState.Searching -> item(key = "search_loading") { SearchScreenItemLambda(this) }
                is SearchState.Error -> item(key = "search_error") { SearchErrorItem(searchMovies, searchQuery)(this) }
                is SearchState.Done -> {
                    if (s.results.isEmpty()) {
                        item(key = "search_empty") { NoResultsItem(s.requestable, searchQuery)(this) }
                    } else {
                        if (typeBuckets.size > 2) {
                            item(key = "search_types") {
                                TypeChipsItem(typeBuckets, effectiveFilter, selectedTypeFilter, contentStart, contentEnd)(this)
                            }
                        }
                        item(key = "search_count") { ResultCountItem(contentStart, contentEnd, displayList)(this) }
                        displayList.chunked(cols).forEachIndexed { rowIdx, row ->
                            item(key = "search_row_$rowIdx") {
                                SearchResultRowContent(rowIdx, compact, contentStart, contentEnd, row, cols, openMovie, returnMod, glowId)
                            }
                        }
                    }
                    if (s.requestable.isNotEmpty()) {
                        item(key = "requestable_header") {
                            Column(Modifier.padding(start = contentStart, top = 32.dp, end = contentEnd)) {
                                SearchScreenTitleLambda()
                                SearchScreenSubtitleLambda()
                            }
                        }
                        s.requestable.chunked(cols).forEachIndexed { rowIdx, row ->
                            item(key = "requestable_row_$rowIdx") {
                                with(SearchResultRow(compact, contentStart, contentEnd, row, cols, openMovie, returnMod, glowId)) { Content() }
                            }
                        }
                    }
                }
            }
        }

        if (compact) {
            val searchRow = SearchRowItem(
                contentStart, startVoice, voiceState, ctx, keyboardController, tfFocusRequester, isTfFocused,
                focusManager, searchMovies, tfInteractionSource, searchQuery, isSearching,
            )
            LazyColumn(
                state = lazyColumnState,
                modifier = Modifier.fillMaxSize().statusBarsPadding(),
                contentPadding = PaddingValues(bottom = 96.dp),
            ) {
                item(key = "search_title") { SearchResultHeaderContent(true, contentStart, contentEnd) }
                item(key = "search_field") { searchRow(this) }
                resultsContent()
            }
        } else {
            LaunchedEffect(voiceState.value) { VoiceErrorToast(voiceState, ctx)(this) }
            LaunchedEffect(Unit) {
                delay(200)
                runCatching { firstKeyFocus.requestFocus() }
            }
            Row(Modifier.fillMaxSize()) {
                NetflixTvKeyboardPane(
                    query = searchQuery.value,
                    onQueryChange = { q -> searchQuery.value = q; searchMovies(q) },
                    onVoice = startVoice,
                    history = history,
                    firstKeyFocus = firstKeyFocus,
                    modifier = Modifier.width(360.dp).fillMaxHeight().padding(start = 40.dp, top = 40.dp),
                    loading = isSearching,
                )
                LazyColumn(
                    state = lazyColumnState,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentPadding = PaddingValues(top = 10.dp, bottom = 96.dp),
                ) {
                    item(key = "search_title") { SearchResultHeaderContent(false, contentStart, contentEnd) }
                    resultsContent()
                }
            }
        }

        AnimatedVisibility(
            visible = !atTop && displayList.isNotEmpty(),
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp),
        ) {
            SearchFloatingCapsuleContent(
                displayList, coroutineScope, lazyColumnState, keyboardController, searchQuery,
                if (compact) tfFocusRequester else firstKeyFocus,
            )(this)
        }
        AnimatedVisibility(
            visible = voiceState.value is VoiceSearchState.Listening || voiceState.value is VoiceSearchState.PartialResult,
            modifier = Modifier.fillMaxSize(),
        ) {
            VoiceListeningOverlayContent(voiceState, stopVoice)(this)
        }
    }
}

/** Chip di tipo con il numero di risultati. */
@Composable
internal fun SearchTypeChipsRow(
    buckets: List<Pair<SearchTypeFilter, Int>>,
    selected: SearchTypeFilter,
    onSelect: (SearchTypeFilter) -> Unit,
    contentStart: Dp,
    contentEnd: Dp,
) {
    val chip = SearchTypeChipItem(buckets, selected, onSelect)
    LazyRow(
        contentPadding = PaddingValues(start = contentStart, top = 18.dp, end = contentEnd),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(buckets.size, key = { buckets[it].first.name }) { chip(this, it) }
    }
}

/** Ricerche recenti: un chip per voce (lo tocchi e la ricerchi) e il comando per svuotarle. */
@Composable
internal fun HistoryChipsRow(
    history: List<String>,
    contentStart: Dp,
    contentEnd: Dp,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(start = contentStart, top = 20.dp, end = contentEnd),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.search_recent_searches),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f),
            )
            SearchPill(stringResource(R.string.search_clear_history), onClear)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(history, key = { it }) { entry ->
                SearchPill(entry, { onSearch(entry) }) {
                    Icon(Icons.Filled.History, contentDescription = null, modifier = Modifier.size(14.dp))
                }
            }
        }
    }
}

@Composable
private fun SearchPill(label: String, onClick: () -> Unit, leading: (@Composable () -> Unit)? = null) {
    Surface(
        onClick = onClick,
        modifier = Modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.08f),
            contentColor = Color.White.copy(alpha = 0.8f),
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Row(
            Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            leading?.invoke()
            Text(label, fontSize = 13.sp, maxLines = 1)
        }
    }
}

/** Messaggio centrato (nessun risultato, errore) con un'azione facoltativa. */
@Composable
internal fun SearchMessageState(
    icon: String,
    title: String,
    subtitle: String,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(icon, fontSize = 40.sp)
        Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp, textAlign = TextAlign.Center)
        if (actionText != null && onAction != null) SearchPill(actionText, onAction)
    }
}

/** Etichette audio dei risultati con quanti titoli ciascuna, nell'ordine in cui compaiono. */
internal fun List<Movie>.inferAudioLabelsCount(): List<Pair<String, Int>> =
    mapNotNull { it.audioLabel ?: inferAudioLabel(it.name) }.groupingBy { it }.eachCount().toList()

internal fun audioLabelColor(label: String): Color = when (label.uppercase()) {
    "SUB ITA", "SUB-ITA" -> Color(0xFFF3B043)
    "ENG" -> Color(0xFF5B9FFF)
    "ITA" -> Color(0xFF4ADB7F)
    "JAP" -> Color(0xFFFF4D55)
    else -> Color(0xFFB0B0B0)
}

/** Capsula fluttuante sui risultati: la query, il totale e "Cerca di nuovo". */
@Composable
internal fun SearchFloatingCapsule(query: String, total: Int, onSearchAgain: () -> Unit) {
    Surface(
        onClick = onSearchAgain,
        modifier = Modifier.tvTouchClick(onSearchAgain),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xEE1A1A1A),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        Text(
            "“$query” · $total risultati · Cerca di nuovo",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Card dei risultati sul telefono; [isFocused] evidenzia il titolo da cui si è tornati. */
@Composable
internal fun CompactSearchResultCard(movie: Movie, onClick: () -> Unit, modifier: Modifier, isFocused: Boolean) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            border = ClickableSurfaceDefaults.border(
                border = androidx.tv.material3.Border(
                    androidx.compose.foundation.BorderStroke(2.dp, if (isFocused) Color(0xFFE50914) else Color.Transparent),
                    shape = RoundedCornerShape(8.dp),
                ),
            ),
        ) {
            AsyncImage(
                model = movie.posterUri.ifBlank { movie.backdropUri },
                contentDescription = movie.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(0.65625f),
            )
            if (movie.requestable) {
                Text(
                    "RICHIEDI",
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp)
                        .background(Color(0xFFE50914), RoundedCornerShape(4.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = Color.White,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Text(movie.name, color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** Pulsante tondo del microfono. */
@Composable
internal fun VoiceSearchButton(onVoiceClick: () -> Unit) {
    Surface(
        onClick = onVoiceClick,
        modifier = Modifier.size(52.dp).tvTouchClick(onVoiceClick),
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFFE50914),
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) { SearchScreenIconLambda(this) }
}

/** Velo mostrato mentre si ascolta: il testo parziale riconosciuto e "Stop". */
@Composable
internal fun VoiceListeningOverlay(text: String?, onStop: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.82f)), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Box(Modifier.size(96.dp).background(Color(0xFFE50914), CircleShape), contentAlignment = Alignment.Center) {
                SearchScreenIconLambda(this)
            }
            Text(text ?: stringResource(R.string.search_voice_listening), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.search_voice_back_to_cancel), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
            SearchPill("Stop", onStop)
        }
    }
}

@Composable
internal fun ThemedScreenTitle() {
    Text(stringResource(R.string.tab_search), color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Black)
}

/** "Indietro": passa il tasto indietro al dispatcher dell'activity. */
@Composable
internal fun SettingsBackButton() {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    SearchPill("← Indietro", { dispatcher?.onBackPressed() })
}
