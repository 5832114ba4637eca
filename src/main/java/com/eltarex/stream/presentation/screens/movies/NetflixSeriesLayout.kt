/*
 * Builds the series detail screen for TV and touch. NetflixSeriesLayout turns the details, the
 * season list and the progress maps into season, audio-language, virtual-season, episode-block and
 * resume state, then passes all of it, with shared focus requesters and scroll states, to
 * NetflixSeriesBoxContent. EpisodesPanel draws the wide two-column episode panel, and
 * NetflixSeasonSelector draws the compact layout's horizontal rows. The small helpers build "S ·
 * E" tags, work out which left-column row gets focus, and switch language by calling
 * onSeasonSelected. Per-title selections are remembered with details.id as key, so they reset when
 * the title changes.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.StoryState
import com.eltarex.stream.presentation.common.StoryTag
import com.eltarex.stream.presentation.common.TrailerOverlay
import com.eltarex.stream.presentation.common.rememberStory
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Episodi per blocco nella colonna sinistra / nelle chip di intervallo. */
private const val EPISODE_BLOCK = 25

/**
 * Layout dei dettagli di una serie: hero, stagioni (lingue, stagioni virtuali, blocchi) ed episodi,
 * poi le sezioni sotto. Ogni stagione è un VOD a sé ([SeriesSeasonDto.id]).
 */
@Composable
fun NetflixSeriesLayout(
    details: MovieDetails,
    seasons: List<SeriesSeasonDto>,
    isFavourite: Boolean,
    onToggleFavourite: () -> Unit,
    onEpisodeSelected: (Int) -> Unit,
    onSeasonSelected: (Long) -> Unit,
    onBackPressed: () -> Unit,
    onMovieRefresh: (Movie) -> Unit,
    onItemClick: (String) -> Unit,
    watchPercent: Int?,
    isMarkedWatched: Boolean,
    onToggleWatched: () -> Unit,
    reactions: ReactionsState,
    onReaction: (String) -> Unit,
    episodeProgresses: Map<Int, Float>,
    watchScore: suspend (List<Long>) -> Float,
    lastWatchedAt: suspend (List<Long>) -> Long,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // lazyState scrolls the whole page: the hero is item 0, and scrollToEpisodesHeader treats item
    // 1 as the episodes item. panelListState is only passed down.
    val lazyState = rememberLazyListState()
    val panelListState = rememberLazyListState()
    // The focus requesters are created once per composition. playFR is where focus goes on
    // opening, after Back scrolls to the top, and through upToHero.
    val playFR = remember { FocusRequester() }
    val backFR = remember { FocusRequester() }
    val resumeEpFR = remember { FocusRequester() }
    val episodesHeaderFR = remember { FocusRequester() }

    // There are two separate trailer overlays. The main one shows only while showTrailer is true
    // and details.trailerUrl is not blank, so setting the flag for a blank URL shows nothing.
    val showTrailer = remember { mutableStateOf(false) }
    val extraTrailerUrl = remember { mutableStateOf<String?>(null) }
    if (showTrailer.value && details.trailerUrl.isNotBlank()) {
        TrailerOverlay(details.trailerUrl, details.name) { showTrailer.value = false }
    }
    // Any non-null extra URL opens its own overlay, and dismissing it sets the state back to null.
    extraTrailerUrl.value?.let { url ->
        TrailerOverlay(url, details.name) { extraTrailerUrl.value = null }
    }

    // Back: prima torna in cima (focus sul Play), poi esce.
    BackHandler {
        // Any scroll at all, whether a later first item or a non-zero offset, makes Back return to
        // the top and refocus Play. Back calls onBackPressed only when the list sits exactly at
        // item 0, offset 0.
        if (lazyState.firstVisibleItemIndex > 0 || lazyState.firstVisibleItemScrollOffset > 0) {
            scope.launch {
                lazyState.scrollToItem(0, 0)
                // FocusRequester.requestFocus throws if the requester is not attached to a
                // composed node, so a failure here is ignored.
                runCatching { playFR.requestFocus() }
            }
        } else {
            onBackPressed()
        }
    }

    // Stagioni e lingue del gruppo TMDB.
    val currentVodId = details.id.toLongOrNull() ?: 0L
    val currentSeason = seasons.firstOrNull { it.id == currentVodId }
    // Languages are the distinct non-null audioLang values, in season order. A switch exists only
    // when there are two or more.
    val langs = seasons.mapNotNull { it.audioLang }.distinct()
    val hasLangSwitch = langs.size > 1
    // This is empty when the current VOD is not in seasons or has no audio language.
    val currentLang = currentSeason?.audioLang.orEmpty()
    // The preferences are read once per composition. The key below includes tmdbId, so every VOD
    // in the same group shares one stored choice.
    val langPrefs: SharedPreferences = remember { context.getSharedPreferences("detail_lang", Context.MODE_PRIVATE) }
    val langPrefKey = "lang_${details.tmdbId}"
    // With a language switch, only seasons in the current language are listed. Without one, all
    // seasons are listed.
    val visibleSeasons = if (hasLangSwitch) seasons.filter { it.audioLang == currentLang } else seasons
    // Falls back to extractSeasonNumber on the title when the current VOD is not in the season
    // list.
    val seasonNumber = currentSeason?.seasonNumber ?: extractSeasonNumber(details.name)
    // Shared with switchLang and the box content: switchLang sets it to true only for a choice the
    // user makes.
    val suppressAutoScroll = remember { mutableStateOf(false) }

    // Lingua all'apertura: quella scelta l'ultima volta, altrimenti quella guardata più di recente.
    LaunchedEffect(details.tmdbId, hasLangSwitch) {
        // Runs once per tmdbId and again whenever the switch appears or disappears. It does
        // nothing for a single language.
        if (!hasLangSwitch) return@LaunchedEffect
        // A stored choice counts only if that language still exists. Otherwise each language is
        // scored from its season ids, languages with no watch time and no score are dropped, and
        // the rest are compared by last watched time, then by score. For example, ITA (200, 0)
        // beats SUB (100, 0.9), while ITA (100, 0.2) loses to SUB (100, 0.5).
        val target = langPrefs.getString(langPrefKey, null)?.takeIf { it in langs }
            ?: langs.map { l ->
                val ids = seasons.filter { it.audioLang == l }.map { it.id }
                // The two suspend lookups run one language after another inside this effect.
                Triple(l, lastWatchedAt(ids), watchScore(ids))
            }
                .filter { it.second > 0L || it.third > 0f }
                .maxWithOrNull(compareBy({ it.second }, { it.third }))?.first
        // A null target, meaning no stored choice and no activity, or a language already shown,
        // leaves the season as it is. explicit=false keeps the auto-scroll on season change.
        if (target != null && target != currentLang) {
            switchLang(seasons, currentVodId, onSeasonSelected, suppressAutoScroll, target, false)
        }
    }

    // Episodi del VOD corrente; stagioni "virtuali" quando un VOD contiene più stagioni (la serie
    // non ha altri VOD per stagione).
    val currentEpisodes = details.episodes
    // This is recomputed only when the episode count, the splits or the number of visible seasons
    // changes. Virtual seasons exist only when the VOD has more than one split and at most one
    // season VOD is visible.
    val vSeasons = remember(currentEpisodes.size, details.seasonSplits, visibleSeasons.size) {
        // Each split n takes the next n positions, capped at the episode count, and empty ranges
        // are dropped. For example, splits [10, 12, 8] with 25 episodes give 0..9, 10..21 and
        // 22..24. With 20 episodes the third range is empty and is dropped.
        if (details.seasonSplits.size > 1 && visibleSeasons.size <= 1) {
            var start = 0
            details.seasonSplits.mapNotNull { n ->
                val r = start until (start + n).coerceAtMost(currentEpisodes.size)
                start += n
                r.takeIf { !it.isEmpty() }
            }
        } else emptyList()
    }
    // Virtual seasons take priority. Otherwise more than EPISODE_BLOCK episodes are cut into
    // blocks: 60 episodes give 0..24, 25..49 and 50..59, while exactly 25 give no ranges.
    val epRanges = if (vSeasons.isNotEmpty()) vSeasons
    else if (currentEpisodes.size > EPISODE_BLOCK) currentEpisodes.indices.chunked(EPISODE_BLOCK).map { it.first()..it.last() }
    else emptyList()

    // Episodio da riprendere: l'ultimo iniziato, o il successivo se quasi finito.
    val lastStarted = currentEpisodes.indexOfLast { (episodeProgresses[it.index] ?: 0f) > 0f }
    val seasonStarted = lastStarted >= 0
    // If nothing has started, the result is 0. If the last started episode is at 0.9 or more and a
    // later episode exists, the next one is chosen; a finished final episode stays selected. For
    // example, 0.95 on position 4 of 10 gives 5.
    val resumeEpIdx = when {
        !seasonStarted -> 0
        (episodeProgresses[currentEpisodes[lastStarted].index] ?: 0f) >= 0.9f &&
            lastStarted < currentEpisodes.lastIndex -> lastStarted + 1
        else -> lastStarted
    }
    // This is null when the VOD has no episodes.
    val resumeEp = currentEpisodes.getOrNull(resumeEpIdx)
    // The value is null before anything has started. It can also be null after a move to the next
    // episode, because that episode has no progress entry.
    val resumeFraction = if (seasonStarted) resumeEp?.let { episodeProgresses[it.index] } else null
    // The hint appears only once the season has started and the resume episode has a non-blank
    // label.
    val playHint = resumeEp?.label?.takeIf { seasonStarted && it.isNotBlank() }

    // These selections and the "user picked" flags are keyed on details.id, so switching VOD
    // resets them.
    val vSeasonIdx = remember(details.id) { mutableIntStateOf(0) }
    val userPickedVSeason = remember(details.id) { mutableStateOf(false) }
    val rangeIdx = remember(details.id) { mutableIntStateOf(0) }
    val userPickedRange = remember(details.id) { mutableStateOf(false) }
    // Finché l'utente non sceglie, stagione virtuale e intervallo seguono l'episodio da riprendere.
    LaunchedEffect(details.id, resumeEpIdx, vSeasons, epRanges.size) {
        // vSeasonOf returns -1 when there are no virtual seasons, and this turns that into 0.
        if (!userPickedVSeason.value) vSeasonIdx.intValue = vSeasonOf(vSeasons, resumeEpIdx).coerceAtLeast(0)
        if (!userPickedRange.value) {
            rangeIdx.intValue = epRanges.indexOfFirst { resumeEpIdx in it }.coerceAtLeast(0)
        }
    }

    // When rememberStory gives null, the story toggle is hidden and storyActive stays false
    // whatever storyOnly holds.
    val story = rememberStory(currentVodId, details.tmdbId, currentEpisodes.size)
    val showStory = story != null
    val storyOnly = remember(details.id) { mutableStateOf(false) }
    val storyActive = showStory && storyOnly.value
    val toggleStory: () -> Unit = { storyOnly.value = !storyOnly.value }
    // null means no episode menu is open.
    val episodeMenuIdx = remember(details.id) { mutableStateOf<Int?>(null) }
    // This launches in the screen scope, so it can be called from key handlers that are not
    // suspending.
    val upToHero: () -> Unit = { scope.launch { requestPlayFocus(lazyState, playFR) } }
    // 24dp in pixels at the current density. This is the gap left above the episodes item when
    // scrolling to it.
    val episodesTopGapPx = with(LocalDensity.current) { 24.dp.toPx() }

    // All'apertura e a ogni cambio di titolo: hero in cima, focus sul Play.
    LaunchedEffect(details.id) {
        // Runs on opening and on every change of details.id. The scroll happens first, and the 300
        // ms wait comes before requesting focus on the hero's Play button. If the button is still
        // not attached, the failure is ignored.
        lazyState.scrollToItem(0, 0)
        delay(300L)
        runCatching { playFR.requestFocus() }
    }

    // The key contains the id, so a new title gives the hero item a new key.
    val heroItemKey = "hero_${details.id}"
    // Holds the hero backdrop height in pixels. It starts at 0 for each title.
    val heroBackdropPx = remember(details.id) { mutableIntStateOf(0) }
    // layoutInfo is read each time the lambda is called, so the value follows the current scroll.
    // The result is the hero item's offset plus the backdrop height: offset -300 with an 800 px
    // backdrop gives 500. It is 0 once the hero leaves the visible items.
    val ambientOpaqueTopPx: () -> Float = remember(heroItemKey, heroBackdropPx) {
        {
            val info = lazyState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == heroItemKey }
            info?.let { (it.offset + heroBackdropPx.intValue).toFloat() } ?: 0f
        }
    }

    BoxWithConstraints(modifier = modifier) {
        // Below 620dp wide, the compact layout is used.
        val compact = maxWidth < 620.dp
        val allShown = currentEpisodes.indices.toList()
        // The compact layout shows the selected entry of epRanges, which is a block or a virtual
        // season. The wide layout shows only the selected virtual season, because blocks are not
        // applied here. Both fall back to all episodes when the index is out of range.
        val shownEpisodes = if (compact) epRanges.getOrNull(rangeIdx.intValue)?.toList() ?: allShown
        else vSeasons.getOrNull(vSeasonIdx.intValue)?.toList() ?: allShown
        // The header rows are the selector rows below: a language row needs more than one
        // language, and a season or range row needs more than one entry. A story adds its own row.
        val headerHasRows = langs.size > 1 || visibleSeasons.size > 1 || epRanges.size > 1 || showStory
        // NetflixSeriesBoxContent returns content that is invoked at once with this
        // BoxWithConstraints scope.
        NetflixSeriesBoxContent(
            movieDetails = details,
            ambientOpaqueTopPx = ambientOpaqueTopPx,
            onBackPressed = onBackPressed,
            backFR = backFR,
            playFR = playFR,
            lazyState = lazyState,
            heroItemKey = heroItemKey,
            visibleSeasons = visibleSeasons,
            currentEpisodes = currentEpisodes,
            seasonStarted = seasonStarted,
            vSeasons = vSeasons,
            allSeasons = seasons,
            currentVodId = currentVodId,
            seasonNumber = seasonNumber,
            resumeEpIdx = resumeEpIdx,
            isFavourite = isFavourite,
            scope = scope,
            focusManager = focusManager,
            panelListState = panelListState,
            vSeasonIdxState = vSeasonIdx,
            shownEpisodes = shownEpisodes,
            episodesTopGapPx = episodesTopGapPx,
            resumeEp = resumeEp,
            onEpisodeSelected = onEpisodeSelected,
            onToggleFavourite = onToggleFavourite,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleWatched,
            reactions = reactions,
            onToggleReaction = onReaction,
            heroBackdropPx = heroBackdropPx,
            playHint = playHint,
            resumeFraction = resumeFraction,
            episodeProgresses = episodeProgresses,
            onSeasonSelected = onSeasonSelected,
            hasLangSwitch = hasLangSwitch,
            langs = langs,
            currentLang = currentLang,
            langPrefs = langPrefs,
            langPrefKey = langPrefKey,
            userPickedVSeasonState = userPickedVSeason,
            upToHero = upToHero,
            showStory = showStory,
            story = story,
            storyActive = storyActive,
            storyOnlyState = storyOnly,
            toggleStory = toggleStory,
            rangeIdxState = rangeIdx,
            epRanges = epRanges,
            userPickedRangeState = userPickedRange,
            headerHasRows = headerHasRows,
            onRelatedMovieClick = onMovieRefresh,
            onActorClick = onItemClick,
            resumeEpFR = resumeEpFR,
            showTrailerState = showTrailer,
            epBlock = EPISODE_BLOCK,
            suppressAutoScrollOnSeasonChangeState = suppressAutoScroll,
            episodeMenuIdxState = episodeMenuIdx,
            episodesHeaderFR = episodesHeaderFR,
            extraTrailerUrlState = extraTrailerUrl,
        )(this)
    }
}

/** Indice della stagione virtuale che contiene [flatIdx], -1 se nessuna. */
internal fun vSeasonOf(vSeasons: List<IntRange>, flatIdx: Int): Int = vSeasons.indexOfFirst { flatIdx in it }

/** Etichetta "S1 · E3" dell'episodio in posizione [epIdx]. */
internal fun episodeTag(
    vSeasons: List<IntRange>,
    allSeasons: List<SeriesSeasonDto>,
    seasonNumber: Int?,
    currentVodId: Long,
    epIdx: Int,
): String {
    // Inside a virtual season, numbering restarts. With [0..9, 10..21] and epIdx 12, vs is 1, so
    // the tag is "S2 · E3".
    val vs = vSeasonOf(vSeasons, epIdx)
    if (vs >= 0) return "S${vs + 1} · E${epIdx - vSeasons[vs].first + 1}"
    // Outside virtual seasons, the season number comes from the current VOD's season, then the
    // given seasonNumber, then 1. The episode number is the position plus one.
    val s = allSeasons.firstOrNull { it.id == currentVodId }?.seasonNumber ?: seasonNumber ?: 1
    return "S$s · E${epIdx + 1}"
}

/**
 * Passa alla stessa stagione nella lingua [lang] (o alla prima stagione di quella lingua).
 * [explicit] = scelta dell'utente: sopprime lo scroll automatico del cambio stagione.
 */
internal fun switchLang(
    allSeasons: List<SeriesSeasonDto>,
    currentVodId: Long,
    onSeasonSelected: (Long) -> Unit,
    suppressAutoScrollOnSeasonChange: MutableState<Boolean>,
    lang: String,
    explicit: Boolean,
) {
    // The same season number in the new language is preferred. Otherwise the first season in that
    // language is used, and with none the function returns without calling back.
    val current = allSeasons.firstOrNull { it.id == currentVodId }
    val target = allSeasons.firstOrNull { it.audioLang == lang && it.seasonNumber == current?.seasonNumber }
        ?: allSeasons.firstOrNull { it.audioLang == lang }
        ?: return
    // Choosing the language already shown changes nothing and does not set the suppression flag.
    if (target.id == currentVodId) return
    // The flag is set before the callback, so whatever reacts to the season change can already
    // read it.
    if (explicit) suppressAutoScrollOnSeasonChange.value = true
    onSeasonSelected(target.id)
}

/** Porta l'item degli episodi (indice 1) in alto, a [topGapPx] dal bordo. */
internal suspend fun scrollToEpisodesHeader(lazyState: LazyListState, topGapPx: Float) {
    // The negative offset stops the item topGapPx below the top edge. For example, 24dp at density
    // 2 gives -48.
    lazyState.animateScrollToItem(1, -topGapPx.toInt())
}

/** Etichetta di sezione della colonna sinistra del pannello episodi. */
@Composable
internal fun PanelSectionLabel(text: String) {
    // Section titles are drawn in capitals, in half-transparent white, with wide letter spacing.
    Text(
        text = text.uppercase(),
        modifier = Modifier.padding(top = 10.dp, bottom = 2.dp),
        color = Color.White.copy(alpha = 0.5f),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.5.sp,
    )
}

/**
 * Lazy-item content that draws the "Lingua" section label.
 */
internal val NetflixSeriesLayoutLambda2: @Composable (LazyItemScope) -> Unit = @Composable {
    PanelSectionLabel("Lingua")
}

/**
 * Indice, nella colonna sinistra, dell'elemento corrente (la stagione, il blocco o la lingua) che
 * riceve il focus entrando da destra. L'ordine è: storia, lingue, stagioni, blocchi, ciascun gruppo
 * preceduto dalla sua etichetta.
 */
internal fun leftTargetIndex(
    showVSeasons: Boolean,
    nStory: Int,
    nLangs: Int,
    vSeasonIdx: Int,
    showSeasons: Boolean,
    seasons: List<SeriesSeasonDto>,
    blocks: List<IntRange>,
    nSeasonRows: Int,
    langs: List<String>,
    currentLang: String,
    currentVodId: Long,
    curBlock: State<Int>,
): Int {
    // Each group's base skips the rows before it, and every group has its own label row. With a
    // story, 2 languages, 3 seasons and some blocks: story 0, language label 1, langBase 2, season
    // label 4, seasonBase 5, block label 8, blockBase 9. This matches the item order in
    // EpisodesPanel.
    val langBase = nStory + (if (nLangs > 0) 1 else 0)
    val seasonBase = langBase + nLangs + (if (nSeasonRows > 0) 1 else 0)
    val blockBase = seasonBase + nSeasonRows + (if (blocks.isNotEmpty()) 1 else 0)
    // The checks run in priority order: virtual seasons, real seasons, current block, current
    // language, then 0. A current VOD or language that is not found maps to the first entry of its
    // group.
    return when {
        showVSeasons -> seasonBase + vSeasonIdx
        showSeasons -> seasonBase + seasons.indexOfFirst { it.id == currentVodId }.coerceAtLeast(0)
        blocks.isNotEmpty() -> blockBase + curBlock.value
        nLangs > 0 -> langBase + langs.indexOf(currentLang).coerceAtLeast(0)
        else -> 0
    }
}

/**
 * Pannello episodi (layout TV): a sinistra storia, lingue, stagioni e blocchi; a destra la lista
 * degli episodi della stagione (o stagione virtuale) corrente.
 */
@Composable
internal fun EpisodesPanel(
    maxHeight: Dp,
    currentEpisodes: List<EpisodeStream>,
    episodeProgresses: Map<Int, Float>,
    listState: LazyListState,
    resumeEpIdx: Int,
    resumeEpFR: FocusRequester,
    visibleSeasons: List<SeriesSeasonDto>,
    currentVodId: Long,
    onSeasonSelected: (Long) -> Unit,
    langs: List<String>,
    currentLang: String,
    onLangSelected: (String) -> Unit,
    epBlock: Int,
    vSeasons: List<IntRange>,
    vSeasonIdx: Int,
    onVSeasonSelected: (Int) -> Unit,
    onEpisodeSelected: (Int) -> Unit,
    openMenuIdx: (Int) -> Unit,
    upToHero: () -> Unit,
    story: StoryState?,
    storyActive: Boolean,
    storyOnly: Boolean,
    toggleStory: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val leftListState = rememberLazyListState()
    val leftFR = remember { FocusRequester() }
    val jumpFR = remember { FocusRequester() }
    // -1 means no jump is pending. This value and the three below are created here, so all the
    // episode rows share them.
    val jumpTo = remember { mutableIntStateOf(-1) }
    val lastJumpAt = remember { mutableLongStateOf(0L) }
    val fastIdx = remember { mutableIntStateOf(-1) }
    val fastTick = remember { mutableIntStateOf(0) }
    // Key-up from the left column goes to upToHero only while this is true.
    val leftFocusedFirst = remember { mutableStateOf(false) }

    val showVSeasons = vSeasons.size > 1
    // Without a selected virtual season, the full episode range is used. base is the flat position
    // of the first row, and vis holds positions relative to it. For an empty list, 0..-1 gives a
    // count of 0.
    val range = vSeasons.getOrNull(vSeasonIdx) ?: currentEpisodes.indices
    val base = range.first
    val count = range.last - range.first + 1
    val all = (0 until count).toList()
    // With the story view on, only episodes whose story.level is 2 or more are kept. If none
    // qualify, every episode is shown instead of an empty list.
    val vis = if (storyActive && story != null) all.filter { story.level(base + it) >= 2 }.ifEmpty { all } else all
    val showSeasons = !showVSeasons && visibleSeasons.size > 1
    // Blocks are counted within the shown range. A virtual season of 60 episodes gives 0..24,
    // 25..49 and 50..59.
    val blocks = if (count > epBlock) (0 until count).chunked(epBlock).map { it.first()..it.last() } else emptyList()
    val nStory = if (story != null) 1 else 0
    val nLangs = langs.size
    val nSeasonRows = if (showVSeasons) vSeasons.size else if (showSeasons) visibleSeasons.size else 0
    // firstKind is the kind of the topmost left row. leftTarget prefers seasons, then blocks, then
    // languages, and is never the story row.
    val firstKind = when {
        nStory > 0 -> "story"
        nLangs > 0 -> "lang"
        nSeasonRows > 0 -> "season"
        blocks.isNotEmpty() -> "block"
        else -> ""
    }
    val leftTarget = when {
        nSeasonRows > 0 -> "season"
        blocks.isNotEmpty() -> "block"
        nLangs > 0 -> "lang"
        else -> ""
    }
    val hasLeft = leftTarget.isNotEmpty()
    // firstVisibleItemIndex is a position in vis, so it is first mapped to a relative episode and
    // then to its block. With vis [0, 3, 30] and index 2, episode 30 falls in block 1.
    val curBlock = remember(blocks, vis, listState) {
        derivedStateOf {
            val v = vis.getOrNull(listState.firstVisibleItemIndex) ?: 0
            blocks.indexOfFirst { v in it }.coerceAtLeast(0)
        }
    }
    // Handed to every episode row. It gives focusLeftWhenVisible the same inputs leftTargetIndex
    // takes, plus the left list state and leftFR.
    val focusLeft: () -> Unit = {
        scope.launch {
            focusLeftWhenVisible(
                leftListState, showVSeasons, nStory, nLangs, vSeasonIdx, showSeasons, visibleSeasons, blocks,
                nSeasonRows, langs, currentLang, currentVodId, curBlock, leftFR,
            )
        }
    }

    // The panel takes 80% of the available height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(maxHeight * 0.8f)
            .padding(start = 56.dp, top = 8.dp, end = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // The left column is drawn when a focus target exists or a story is available.
        if (hasLeft || story != null) {
            LazyColumn(
                state = leftListState,
                modifier = Modifier
                    .width(240.dp)
                    .fillMaxHeight()
                    .onPreviewKeyEvent { ev -> leftFocusedFirst.value && PreviewKeyUpToHero(upToHero)(ev) },
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (story != null) {
                    item(key = "story") {
                        EpisodesStoryToggleItem(storyOnly, story, count, toggleStory, scope, listState, leftFocusedFirst)
                    }
                }
                if (nLangs > 0) {
                    // The label items use their own keys, so positions stay fixed for
                    // leftTargetIndex.
                    item(key = "lang_label") { NetflixSeriesLayoutComposables.lambda2(this) }
                    items(nLangs, key = { "lang_$it" }) { i ->
                        EpisodesLanguageItem(i, langs, currentLang, onLangSelected, leftTarget, leftFR, firstKind, leftFocusedFirst)
                    }
                }
                if (showVSeasons) {
                    item(key = "vseason_label") { NetflixSeriesLayoutComposables.lambda3(this) }
                    items(vSeasons.size, key = { "vseason_$it" }) { i ->
                        SeasonChipSlot(
                            vSeasonIdx, vSeasons, onVSeasonSelected, scope, listState,
                            leftTarget, leftFR, firstKind, leftFocusedFirst,
                        )(this, i)
                    }
                } else if (showSeasons) {
                    item(key = "season_label") { NetflixSeriesLayoutComposables.lambda4(this) }
                    items(visibleSeasons.size, key = { "season_$it" }) { i ->
                        EpisodesSeasonItem(
                            i, visibleSeasons, currentVodId, langs, story, onSeasonSelected,
                            leftTarget, leftFR, firstKind, leftFocusedFirst,
                        )
                    }
                }
                if (blocks.isNotEmpty()) {
                    item(key = "block_label") { NetflixSeriesLayoutComposables.lambda5(this) }
                    items(blocks.size, key = { "block_$it" }) { i ->
                        BlockChipSlot(
                            blocks, scope, vis, listState, leftTarget, leftFR, firstKind, curBlock,
                            jumpTo, jumpFR, leftFocusedFirst,
                        )(this, i)
                    }
                }
            }
        }
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Rows are keyed by relative episode position, so each row keeps its identity when the
            // story filter adds or removes rows. resumeEpIdx - base is relative and can be
            // negative or past the end when the resume episode is outside this range.
            items(vis.size, key = { vis[it] }) { k ->
                EpisodeItemContent(
                    vis, currentEpisodes, base, storyActive, story, episodeProgresses, resumeEpIdx - base,
                    resumeEpFR, jumpFR, scope, listState, upToHero, hasLeft, focusLeft, onEpisodeSelected,
                    openMenuIdx, jumpTo, lastJumpAt, fastIdx, fastTick,
                )(this, k)
            }
        }
    }
}

/**
 * Selettore del layout compatto: lingue, stagioni e intervalli di episodi in righe orizzontali,
 * poi il titolo "Episodi". ↑ dalla prima riga torna all'hero.
 */
@Composable
internal fun NetflixSeasonSelector(
    visibleSeasons: List<SeriesSeasonDto>,
    currentVodId: Long,
    onSeasonSelected: (Long) -> Unit,
    upToHero: () -> Unit,
    onScrollToEpisodes: () -> Unit,
    langs: List<String>,
    currentLang: String,
    onLangSelected: (String) -> Unit,
    epRanges: List<IntRange>,
    rangeLabels: List<String>?,
    rangeIdx: Int,
    onRangeSelected: (Int) -> Unit,
    episodesHeaderFR: FocusRequester,
) {
    val selectedLangFR = remember { FocusRequester() }
    val selectedSeasonFR = remember { FocusRequester() }
    val selectedRangeFR = remember { FocusRequester() }
    // The up-key handler goes only on the first row built here, so ↑ from the top row returns to
    // the hero.
    val upKey = Modifier.onPreviewKeyEvent(SeasonSelectorUpKey(upToHero))
    // When there are no languages and only one season, the handler goes to the range row. That row
    // is itself drawn only when there is more than one range.
    val firstRow = when {
        langs.isNotEmpty() -> "lang"
        visibleSeasons.size > 1 -> "season"
        else -> "range"
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A single language still gets its own row here, while seasons and ranges need more than
        // one entry.
        if (langs.isNotEmpty()) {
            LazyRow(
                modifier = if (firstRow == "lang") upKey else Modifier,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(langs.size) { i -> LangPillItem(langs, currentLang, onLangSelected, selectedLangFR)(this, i) }
            }
        }
        if (visibleSeasons.size > 1) {
            LazyRow(
                modifier = if (firstRow == "season") upKey else Modifier,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(visibleSeasons.size) { i ->
                    SeasonChipItemContent(
                        visibleSeasons, currentVodId, selectedSeasonFR, { s -> onSeasonSelected(s.id) }, langs,
                    ).invoke(this, i)
                }
            }
        }
        if (epRanges.size > 1) {
            LazyRow(
                modifier = if (firstRow == "range") upKey else Modifier,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Choosing a range selects it first and then scrolls to the episodes.
                items(epRanges.size) { i ->
                    EpisodeRangeItemContent(
                        epRanges, rangeLabels, rangeIdx,
                        { idx -> onRangeSelected(idx); onScrollToEpisodes() },
                        selectedRangeFR,
                    ).invoke(this, i)
                }
            }
        }
        // episodesHeaderFR is attached to this title, so other code can move focus onto the
        // heading.
        Text(
            text = stringResource(R.string.movie_section_episodes),
            modifier = Modifier
                .padding(start = 16.dp, top = 6.dp)
                .focusRequester(episodesHeaderFR),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/** Chip di stagione / blocco / intervallo; il focus la ingrandisce, la selezione la inverte. */
@Composable
internal fun EpisodesRangeChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The chip uses its own 1.05 scale animation through graphicsLayer. The Surface's focusedScale
    // is set to 1, so only that animation applies on focus.
    val isFocused = remember { mutableStateOf(false) }
    val chipScale = animateFloatAsState(if (isFocused.value) 1.05f else 1f, label = "rangeChipScale")
    // A selected chip is white with black text whether focused or not. An unselected chip goes
    // from 8% to 25% white when focused.
    Surface(
        onClick = onClick,
        modifier = modifier
            .onFocusChanged(ChipFocusHandler(isFocused))
            .graphicsLayer(ChipScaleLayer(chipScale))
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f, pressedScale = 0.97f),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Color.White else Color.White.copy(alpha = 0.08f),
            contentColor = if (selected) Color.Black else Color.White,
            focusedContainerColor = if (selected) Color.White else Color.White.copy(alpha = 0.25f),
            focusedContentColor = if (selected) Color.Black else Color.White,
        ),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Pillola della lingua audio ("ITA", "SUB ITA"...). */
@Composable
internal fun EpisodesLangPill(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Underscores become spaces, so "SUB_ITA" shows as "SUB ITA".
    EpisodesRangeChip(label.replace('_', ' '), selected, onClick, modifier)
}

/** Riga di un episodio: miniatura con avanzamento, numero e titolo, durata, tag storia, trama. */
@Composable
internal fun NetflixEpisodeRow(
    episode: EpisodeStream,
    number: Int,
    progress: Float,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    isCurrent: Boolean = false,
    storyLevel: Int = -1,
) {
    // The compact flag adds horizontal padding and shrinks the thumbnail from 200dp to 140dp.
    val compact = LocalDetailCompact.current
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The last measured size is kept so the bring-into-view call has the row's bounds, with a 24dp
    // edge margin.
    val rowSize = remember { mutableStateOf(Size.Zero) }
    val edgeMarginPx = with(LocalDensity.current) { 24.dp.toPx() }
    Surface(
        onClick = onClick,
        onLongClick = onLongClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = if (compact) 16.dp else 0.dp)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onSizeChanged { rowSize.value = it.toSize() }
            .onFocusChanged { st ->
                if (st.isFocused) scope.launch { bringEpisodeRowIntoView(bringIntoViewRequester, edgeMarginPx, rowSize) }
            }
            .tvTouchClick(onClick = onClick, onLongClick = onLongClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f, pressedScale = 0.98f),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isCurrent) Color.White.copy(alpha = 0.08f) else Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.12f),
            focusedContentColor = Color.White,
        ),
    ) {
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .width(if (compact) 140.dp else 200.dp)
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(MovieCardBg),
            ) {
                if (episode.thumbnailUrl.isNotBlank()) {
                    AsyncImage(
                        model = episode.thumbnailUrl,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.matchParentSize(),
                    )
                }
                // The bar is drawn only when there is progress. The fraction is clamped, so a
                // value of 1.3 fills the full width.
                if (progress > 0f) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(progress.coerceIn(0f, 1f))
                            .height(3.dp)
                            .background(MovieRed),
                    )
                }
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = "$number. ${episode.label.ifBlank { stringResource(R.string.movie_episode_default) }}",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (episode.duration.isNotBlank()) {
                    Text(episode.duration, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
                }
                // The default -1 means no tag. Levels above 2 use the variant for 2.
                if (storyLevel >= 0) {
                    StoryTag(variant = storyLevel.coerceAtMost(2), compact = compact)
                }
                if (episode.overview.isNotBlank()) {
                    Text(
                        text = episode.overview,
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 13.sp,
                        lineHeight = 18.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
