/*
 * Subtitle side panel, plus a candidates picker drawn over it, together with the row composables
 * they use. VideoPlayerSubtitleMenu loads the view model for the movie and episode and builds one
 * lazy list in a fixed order: master switch, embedded tracks, loading label, ready subtitles,
 * queued subtitles, collapsible AI and import sections, then sync. The expanded flags and the
 * result message are local remembered state. Choices leave through callbacks or view model calls.
 * Whenever the view model exposes a picker language, CandidatesPicker draws on top inside the same
 * Box. Most rows reuse MenuRow.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.SubtitleCandidateDto
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.videoPlayer.TextTrackInfo
import kotlinx.coroutines.delay

private val SubsRed = Color(0xFFE50914)
private val SubsGreen = Color(0xFF22C55E)
private val SubsPanel = Color(0xF20B0A0D)

/** Lingue che l'IA può generare, come (codice, nome). */
internal val MUGI_AI_LANGS: List<Pair<String, String>> = listOf(
    "it" to "Italiano",
    "en" to "English",
    "es" to "Español",
    "fr" to "Français",
    "de" to "Deutsch",
    "pt" to "Português",
    "ar" to "العربية",
)

/**
 * Pannello sottotitoli del player: interruttore generale, tracce incorporate, sottotitoli pronti e
 * in coda, generazione IA, importazione esterna e sincronizzazione (offset per titolo e lingua).
 * La scelta di un sottotitolo esterno arriva alla schermata da [SubtitleMenuViewModel.subtitleReady].
 */
@Composable
fun VideoPlayerSubtitleMenu(
    movieId: Long,
    episodeIndex: Int?,
    embeddedTracks: List<TextTrackInfo>,
    subsEnabled: Boolean,
    onSubsToggle: (Boolean) -> Unit,
    onSelectEmbedded: (TextTrackInfo) -> Unit,
    onDismiss: () -> Unit,
    viewModel: SubtitleMenuViewModel = hiltViewModel(),
) {
    BackHandler(onBack = onDismiss)
    // Restarts when movieId or episodeIndex changes, always setting the episode before calling
    // load.
    LaunchedEffect(movieId, episodeIndex) {
        viewModel.setEpisodeIndex(episodeIndex)
        viewModel.load(movieId)
    }
    // Kept as a State so QuickImportItem can read the latest value; state is this composition's
    // snapshot.
    val menuState = viewModel.state.collectAsStateWithLifecycle()
    val state = menuState.value
    val pickerLang by viewModel.candidatesPickerLang.collectAsStateWithLifecycle()
    val aiExpanded = remember { mutableStateOf(false) }
    val importExpanded = remember { mutableStateOf(false) }
    // Latest auto-sync result text. It is shown at the bottom in preference to state.error.
    val resultMessage = remember { mutableStateOf<String?>(null) }
    // Collects for as long as this view model instance stays the same, handing each result to a
    // collector that holds resultMessage.
    LaunchedEffect(viewModel) { viewModel.autoSyncResult.collect(SubtitleResultCollector(resultMessage)) }

    val firstRequester = remember { FocusRequester() }
    // Waits 120 ms, then focuses the master switch. runCatching absorbs the exception requestFocus
    // throws when the requester is not yet attached to a node.
    LaunchedEffect(Unit) {
        delay(120)
        runCatching { firstRequester.requestFocus() }
    }

    // Per-language lookups for the AI rows. associateBy keeps the last entry when a language
    // repeats.
    val availableMap = state.available.associateBy { it.language }
    val queuedMap = state.queued.associateBy { it.language }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // A 440 dp panel pinned to the right edge by CenterEnd, over a dimmed backdrop.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(440.dp)
                .background(SubsPanel)
                .padding(horizontal = 20.dp, vertical = 24.dp),
        ) {
            Text(
                stringResource(R.string.subs_title),
                color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(12.dp))
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Row builders are created on every composition, outside the item blocks, and only
                // invoked inside them.
                val masterItem = SubsMasterToggleItem(subsEnabled, onSubsToggle, firstRequester)
                item(key = "master") { masterItem(this) }
                val embeddedItem = EmbeddedItemContent(embeddedTracks, onSelectEmbedded)
                if (embeddedTracks.isNotEmpty()) {
                    item(key = "embedded_label") { SectionLabel(stringResource(R.string.player_subtitles_btn)) }
                    items(
                        count = embeddedTracks.size,
                        key = EmbeddedItemKey({ "emb:${it.groupIndex}:${it.trackIndex}" }, embeddedTracks),
                        contentType = EmbeddedItemContentType(EmbeddedItemNoKey, embeddedTracks),
                    ) { i -> embeddedItem(this, i) }
                }
                if (state.isLoading) {
                    item(key = "loading") { SectionLabel(stringResource(R.string.subs_loading)) }
                }
                val readyItem = ReadyItemContent(state.available, viewModel)
                if (state.available.isNotEmpty()) {
                    item(key = "ready_label") { SectionLabel(stringResource(R.string.subs_section_available)) }
                    items(
                        count = state.available.size,
                        key = ReadyItemKey({ "ready:${it.language}:${it.url}" }, state.available),
                        contentType = ReadyItemContentType(ReadyItemNoKey, state.available),
                    ) { i -> readyItem(this, i) }
                }
                val queuedItem = QueuedItemContent(state.queued)
                if (state.queued.isNotEmpty()) {
                    item(key = "queue_label") { SectionLabel(stringResource(R.string.subs_section_queue)) }
                    items(
                        count = state.queued.size,
                        key = QueuedItemKey({ "queued:${it.language}" }, state.queued),
                        contentType = QueuedItemContentType(QueuedItemNoKey, state.queued),
                    ) { i -> queuedItem(this, i) }
                }
                val aiHeader = AiSubmenuHeaderItem(aiExpanded)
                item(key = "ai_header") { aiHeader(this) }
                val aiItem = AiItemContent(MUGI_AI_LANGS, availableMap, queuedMap, viewModel)
                // The language rows exist only while the AI header is expanded; the header flips
                // aiExpanded.
                if (aiExpanded.value) {
                    items(
                        count = MUGI_AI_LANGS.size,
                        key = AiItemKey({ "ai:${it.first}" }, MUGI_AI_LANGS),
                        contentType = AiItemContentType(AiItemNoKey, MUGI_AI_LANGS),
                    ) { i -> aiItem(this, i) }
                }
                val importHeader = ImportHeaderItem(importExpanded)
                item(key = "import_header") { importHeader(this) }
                // The quick-import row is added only while the import header is expanded.
                if (importExpanded.value) {
                    val quickImport = QuickImportItem(viewModel, menuState)
                    item(key = "quick_import") { quickImport(this) }
                }
                item(key = "sync_label") { SectionLabel(stringResource(R.string.subs_section_sync)) }
                val syncItem = SyncSectionItem(viewModel)
                item(key = "sync") { syncItem(this) }
            }
            // resultMessage wins over state.error; nothing is shown when both are null.
            val message = resultMessage.value ?: state.error
            if (message != null) {
                Text(
                    message,
                    color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp,
                    maxLines = 2, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
        }
        // Composed after the panel, so it draws on top of it. Its BackHandler, being composed
        // later, takes Back before the panel's.
        pickerLang?.let { lang -> CandidatesPicker(lang, viewModel) }
    }
}

@Composable
private fun CandidatesPicker(lang: String, viewModel: SubtitleMenuViewModel) {
    BackHandler(onBack = viewModel::closeCandidatesPicker)
    val candidates by viewModel.candidates.collectAsStateWithLifecycle()
    val loading by viewModel.candidatesLoading.collectAsStateWithLifecycle()
    val firstFR = remember { FocusRequester() }
    // Keyed on the emptiness flag, so focus is requested once, 100 ms after candidates first
    // appear. It is requested again only if the list empties and refills.
    LaunchedEffect(candidates.isNotEmpty()) {
        if (candidates.isNotEmpty()) {
            delay(100)
            runCatching { firstFR.requestFocus() }
        }
    }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), contentAlignment = Alignment.Center) {
        Column(
            Modifier
                .width(560.dp)
                .fillMaxHeight(0.8f)
                .clip(RoundedCornerShape(16.dp))
                .background(SubsPanel)
                .padding(20.dp),
        ) {
            Text(
                "${stringResource(R.string.subs_candidates_pick)} · ${lang.uppercase()}",
                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold,
            )
            Text(stringResource(R.string.subs_candidates_dismiss_hint), color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
            Spacer(Modifier.height(10.dp))
            // Importazione diretta: il sottotitolo migliore da OpenSubtitles, sincronizzato dall'IA.
            MenuRow(title = stringResource(R.string.subs_state_import), subtitle = "OpenSubtitles · sincronizzazione IA") {
                viewModel.importFromOpenSubtitles(lang)
                viewModel.closeCandidatesPicker()
            }
            Spacer(Modifier.height(10.dp))
            // A loading state takes precedence over the empty message.
            when {
                loading -> SectionLabel(stringResource(R.string.subs_candidates_loading))
                candidates.isEmpty() -> SectionLabel(stringResource(R.string.subs_candidates_empty))
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    val candidateItem = SubtitleCandidateItem(candidates, firstFR, viewModel::importCandidate)
                    // No item keys are given, so candidate rows are tracked by position.
                    items(count = candidates.size) { i -> candidateItem(this, i) }
                }
            }
        }
    }
}

@Composable
private fun SectionLabel(text: String) {
    Text(
        text.uppercase(),
        color = SubsRed, fontSize = 11.sp, fontWeight = FontWeight.Black,
        modifier = Modifier.padding(top = 10.dp, bottom = 2.dp),
    )
}

/** Riga cliccabile del pannello, con testo principale, secondario e stato a destra. */
@Composable
private fun MenuRow(
    title: String,
    subtitle: String? = null,
    trailing: String? = null,
    trailingColor: Color = Color.White.copy(alpha = 0.7f),
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A selected row gets a red tint; a focused row switches to 20% white.
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) SubsRed.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.04f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.20f),
            focusedContentColor = Color.White,
        ),
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A null or blank subtitle drops the second line entirely.
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, fontSize = 11.sp, color = Color.White.copy(alpha = 0.55f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            if (trailing != null) {
                Text(trailing, fontSize = 12.sp, color = trailingColor, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
internal fun SubsMasterToggle(
    subsEnabled: Boolean,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shows ON in green or OFF in grey, and a click passes the opposite of the current value.
    MenuRow(
        title = stringResource(R.string.subs_title),
        trailing = if (subsEnabled) "ON" else "OFF",
        trailingColor = if (subsEnabled) SubsGreen else Color.White.copy(alpha = 0.5f),
        selected = subsEnabled,
        modifier = modifier,
    ) { onToggle(!subsEnabled) }
}

@Composable
internal fun SubtitleRowEmbedded(label: String, selected: Boolean, onClick: () -> Unit) {
    MenuRow(title = label, trailing = if (selected) "✓" else null, selected = selected, onClick = onClick)
}

@Composable
internal fun SubtitleRowReady(
    languageName: String,
    language: String?,
    sourceKind: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Joins "from: CODE" and the source kind with " · ", skipping any null or blank part. If both
    // are missing the result is blank, and MenuRow then hides the subtitle line.
    val from = listOfNotNull(
        language?.takeIf { it.isNotBlank() }?.let { "${stringResource(R.string.subs_label_from)}: ${it.uppercase()}" },
        sourceKind?.takeIf { it.isNotBlank() },
    ).joinToString(" · ")
    MenuRow(
        title = languageName,
        subtitle = from,
        trailing = stringResource(R.string.subs_state_ready),
        trailingColor = SubsGreen,
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
internal fun SubtitleRowQueued(languageName: String, status: String, progressPct: Int) {
    // Only the exact status "running" shows a percentage; any other status shows the queued label.
    val label = if (status == "running") "${stringResource(R.string.subs_state_running)} $progressPct%"
    else stringResource(R.string.subs_state_queued)
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.04f))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(languageName, color = Color.White, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
    }
}

@Composable
internal fun CollapsibleHeader(
    title: String,
    subtitle: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MenuRow(
        title = title,
        subtitle = subtitle,
        trailing = if (isExpanded) "▲" else "▼",
        modifier = modifier,
        onClick = onToggle,
    )
}

@Composable
internal fun AiLangRow(
    lang: String,
    name: String,
    status: AiLangStatus,
    progressPct: Int,
    onClick: () -> Unit,
) {
    // An exhaustive switch over the four statuses: ready shows in green, idle shows the generate
    // label in red, and running and queued show in grey.
    val (label, color) = when (status) {
        AiLangStatus.READY -> stringResource(R.string.subs_state_ready) to SubsGreen
        AiLangStatus.RUNNING -> "${stringResource(R.string.subs_state_running)} $progressPct%" to Color.White.copy(alpha = 0.7f)
        AiLangStatus.QUEUED -> stringResource(R.string.subs_state_queued) to Color.White.copy(alpha = 0.7f)
        AiLangStatus.IDLE -> stringResource(R.string.subs_state_generate) to SubsRed
    }
    MenuRow(title = name, subtitle = lang.uppercase(), trailing = label, trailingColor = color, onClick = onClick)
}

@Composable
internal fun QuickImportSection(
    quickLangs: List<Pair<String, String>>,
    importedLangs: Set<String>,
    importing: Boolean,
    importingLang: String?,
    onImport: (String) -> Unit,
) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), contentPadding = PaddingValues(vertical = 4.dp)) {
        // Chips are keyed by language code.
        items(quickLangs.size, key = { quickLangs[it].first }) { i ->
            val (code, name) = quickLangs[i]
            val have = code in importedLangs
            // A chip importing its own code shows the importing label even if that language is
            // already present.
            val stateLabel = when {
                importing && importingLang == code -> stringResource(R.string.subs_state_importing)
                have -> stringResource(R.string.subs_state_already_have)
                else -> stringResource(R.string.subs_state_import)
            }
            Surface(
                onClick = { if (!importing) onImport(code) },
                modifier = Modifier.tvTouchClick { if (!importing) onImport(code) },
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(18.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (have) SubsGreen.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f),
                    contentColor = Color.White,
                    focusedContainerColor = Color.White.copy(alpha = 0.22f),
                    focusedContentColor = Color.White,
                ),
            ) {
                Column(Modifier.padding(horizontal = 14.dp, vertical = 8.dp)) {
                    Text(name, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    Text(stateLabel, fontSize = 10.sp, color = Color.White.copy(alpha = 0.6f))
                }
            }
        }
    }
}

@Composable
internal fun CandidateRow(c: SubtitleCandidateDto, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Source in upper case, optional uploader, download count, and a star when the candidate is
    // recommended, joined with " · ".
    val details = listOfNotNull(
        c.source.uppercase(),
        c.uploader?.let { "${stringResource(R.string.subs_label_by)} $it" },
        "⬇ ${c.downloadCount}",
        if (c.isRecommended) "★" else null,
    ).joinToString(" · ")
    MenuRow(
        title = c.release ?: c.featureTitle ?: c.fileId,
        subtitle = details,
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
internal fun SyncSection(
    currentOffset: Int,
    autoSyncing: Boolean,
    onAdjust: (Int) -> Unit,
    onReset: () -> Unit,
    onAutoSync: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The offset is stored in milliseconds and shown in seconds with a sign: 1500 gives
        // "+1.5s" and −500 gives "-0.5s". Zero shows the synced label instead.
        Text(
            if (currentOffset == 0) stringResource(R.string.subs_sync_synced)
            else "${if (currentOffset > 0) "+" else ""}${currentOffset / 1000f}s",
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each press moves the offset by SYNC_STEP_MS, earlier or later; reset is left to
            // onReset.
            SyncButton(stringResource(R.string.subs_sync_early), Modifier.weight(1f)) { onAdjust(-SYNC_STEP_MS) }
            SyncButton(stringResource(R.string.subs_sync_late), Modifier.weight(1f)) { onAdjust(SYNC_STEP_MS) }
            SyncButton(stringResource(R.string.subs_sync_reset), Modifier.weight(1f), onReset)
        }
        // While auto-sync is running the button shows the syncing label and ignores clicks, but it
        // stays focusable.
        SyncButton(
            if (autoSyncing) stringResource(R.string.subs_sync_syncing) else stringResource(R.string.subs_sync_auto),
            Modifier.fillMaxWidth(),
        ) { if (!autoSyncing) onAutoSync() }
    }
}

@Composable
private fun SyncButton(label: String, modifier: Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.22f),
            focusedContentColor = Color.White,
        ),
    ) {
        // A thin outline drawn inside the surface, so unfocused buttons stay visible on the dark
        // panel.
        Box(
            Modifier
                .fillMaxWidth()
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(10.dp))
                .padding(vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(label, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/** Passo di sincronizzazione manuale dei sottotitoli (mezzo secondo). */
private const val SYNC_STEP_MS = 500
