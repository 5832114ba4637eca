/*
 * The DAZN GO sport tab. DaznGoScreen collects the view model's UI state and shows a loading view,
 * a message, or the ready content. DaznGoReady either swaps in DaznEsploraScreen or builds a
 * LazyColumn of header, hero carousel, an optional loading skeleton, live and upcoming event
 * sections, and the country's channel grid. The view model turns events and channels into Movie
 * objects, which go to the caller's play callback. One remembered FocusRequester is handed to both
 * the hero and the channel section, and channelsOwnFocus tells the channel section when it, rather
 * than the hero, should hold the initial focus.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.DaznChannelDto
import com.eltarex.stream.data.api.dto.DaznCountryDto
import com.eltarex.stream.data.api.dto.DaznEventDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dazn.esplora.DaznEsploraScreen
import com.eltarex.stream.presentation.screens.dazn.sportgo.COMP_ALL
import com.eltarex.stream.presentation.screens.dazn.sportgo.DaznMatchHero
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGo
import com.eltarex.stream.presentation.screens.dazn.sportgo.SportGoBall
import com.eltarex.stream.presentation.utils.tvShimmer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * Tab sport: barra paesi, hero, eventi in onda e a seguire, canali del paese; la scheda
 * "Esplora" mostra classifica e squadre. Eventi e canali si aprono nel player (src=dazn).
 */
@Composable
fun DaznGoScreen(
    onEventClick: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    viewModel: DaznGoViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so the flow is not collected while the screen is below
    // the started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The layout is compact on mobile devices or whenever the available width is under 620dp,
        // for example a 600dp-wide window on a tablet.
        val compact = isMobileDevice() || maxWidth < 620.dp
        // Error offers a retry button bound to viewModel.retry, Empty shows its message with no
        // button, and only Ready builds the full tab.
        when (val s = state) {
            DaznGoUiState.Loading -> BoxWithConstraints(
                Modifier.fillMaxSize(),
                content = ComposableSingletonsDaznGoScreenKt.`lambda-1`,
            )
            is DaznGoUiState.Error -> DaznMessage(s.message, viewModel::retry)
            is DaznGoUiState.Empty -> DaznMessage(s.message, null)
            is DaznGoUiState.Ready -> DaznGoReady(s, compact, viewModel, onEventClick, onTopBarVisibilityChange)
        }
    }
}

@Composable
private fun DaznGoReady(
    state: DaznGoUiState.Ready,
    compact: Boolean,
    viewModel: DaznGoViewModel,
    onPlay: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    val country = state.selected
    // rememberSaveable keeps the Partite/Esplora choice across configuration changes and
    // saved-state restoration.
    var esplora by rememberSaveable { mutableStateOf(false) }
    // These callbacks are remembered so the same instances survive recompositions. The event
    // callback is rebuilt when the country changes, because eventToMovie needs the selected
    // country.
    val onCountrySelected: (DaznCountryDto) -> Unit = remember(viewModel) { { viewModel.selectCountry(it) } }
    val onEventClick: (DaznEventDto) -> Unit = remember(viewModel, country, onPlay) {
        { event -> onPlay(viewModel.eventToMovie(event, country)) }
    }
    val onChannelClick: (DaznChannelDto) -> Unit = remember(viewModel, onPlay) {
        { channel -> onPlay(viewModel.channelToMovie(channel)) }
    }
    val modeTabs: @Composable () -> Unit = { DaznModeTabs(esplora, { esplora = it }) }
    if (esplora) {
        // In Esplora mode the top bar is always shown. The function returns early, so the
        // scroll-driven visibility effect further down is not composed in this mode.
        LaunchedEffect(Unit) { onTopBarVisibilityChange(true) }
        DaznEsploraScreen(
            country = country,
            compact = compact,
            // Chiamata diretta: passata come funzione composable, la classe non ha il ponte invoke(Object, Object).
            shellContent = { DaznGoContentHeader(state, onCountrySelected, compact, modeTabs)() },
        )
        return
    }

    // Eventi raggruppati per stato: in onda, a seguire; quelli conclusi non si mostrano.
    val live = state.events.filter { it.status == "live" }
    val upcoming = state.events.filter { it.status == "upcoming" }
    // True only once loading has finished with neither live nor upcoming events, so the "no
    // events" state does not appear while events are still loading.
    val noEvents = !state.isLoadingEvents && live.isEmpty() && upcoming.isEmpty()
    // Hero pages hold only big-match events, live ones first, then upcoming.
    val heroEvents = (live + upcoming).filter { it.bigMatch }
    // Featured is the first live event, else the first upcoming one, whether or not it is a big
    // match; it drives the hero's Watch action and title.
    val featured = live.firstOrNull() ?: upcoming.firstOrNull()
    // Distinct non-blank competition names among live events, in first-seen order; these are the
    // filter options of the live section.
    val liveComps = live.mapNotNull { it.competition?.takeIf(String::isNotBlank) }.distinct()
    // Saved with the country code as input, so it resets to COMP_ALL whenever the country changes.
    val compFilter = rememberSaveable(country.code) { mutableStateOf(COMP_ALL) }
    // A saved filter that is no longer among the live competitions falls back to COMP_ALL, for
    // example when the last live match of that competition ends.
    val activeFilter = compFilter.value.takeIf { it in liveComps } ?: COMP_ALL
    val liveFiltered = if (activeFilter == COMP_ALL) live else live.filter { it.competition == activeFilter }
    // Senza hero da mettere a fuoco, il fuoco iniziale va alla griglia dei canali.
    val channelsOwnFocus = noEvents || (heroEvents.isEmpty() && country.heroImages.isEmpty() && featured == null)
    val contentFocus = remember { FocusRequester() }
    // Plays the featured event, else the country's first channel; with neither, it does nothing.
    val onWatchHero: () -> Unit = {
        featured?.let(onEventClick) ?: country.channels.firstOrNull()?.let(onChannelClick)
    }
    val listState = rememberLazyListState()
    // The top bar shows only while the header item is the first visible item; scrolling past it
    // hides the bar.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex == 0 }.collect { onTopBarVisibilityChange(it) }
    }
    // Runs again on each country change, so the initial focus is applied again for the new
    // country's content.
    LaunchedEffect(country.code) { daznGoContentFocusEffect(contentFocus) }

    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(if (compact) 18.dp else 24.dp),
    ) {
        // Fixed item keys keep each section's identity while optional sections come and go, for
        // example when the skeleton disappears after loading.
        item(key = "header") { DaznContentHeaderItem(state, country, onCountrySelected, compact, modeTabs)(this) }
        item(key = "hero") {
            DaznContentHeroItem(
                noEvents, heroEvents, country.heroImages, country, featured, compact,
                contentFocus, onWatchHero, onEventClick, state,
            )(this)
        }
        // The skeleton is shown only while events are loading. The live and upcoming sections are
        // added only when they have at least one event.
        if (state.isLoadingEvents) item(key = "skeleton") { DaznContentSkeletonItem(compact)(this) }
        if (live.isNotEmpty()) item(key = "live") {
            DaznLiveSection(compact, liveComps, activeFilter, compFilter, liveFiltered, onEventClick)
        }
        if (upcoming.isNotEmpty()) item(key = "upcoming") { DaznUpcomingSection(compact, upcoming, onEventClick) }
        // Always present, even with no events; it uses two columns in compact layout and four
        // otherwise.
        item(key = "channels") {
            DaznChannelsSection(
                noEvents, compact, channelsOwnFocus, contentFocus, country,
                if (compact) 2 else 4, onChannelClick,
            )
        }
    }
}

/** Schede "Partite" / "Esplora" nella barra in alto. */
@Composable
private fun DaznModeTabs(esplora: Boolean, onSelect: (Boolean) -> Unit) {
    // false means Partite and true means Esplora. The selected pill keeps its accent colour even
    // when focused, and only the other pill changes on focus.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(false to "Partite", true to "Esplora").forEach { (mode, label) ->
            val selected = mode == esplora
            Surface(
                onClick = { onSelect(mode) },
                modifier = Modifier.height(34.dp).tvTouchClick { onSelect(mode) },
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = if (selected) SportGo.accent else Color(0xFF141A24),
                    contentColor = if (selected) SportGo.ink else SportGo.textSub,
                    focusedContainerColor = if (selected) SportGo.accent else Color(0xFF1C2431),
                    focusedContentColor = if (selected) SportGo.ink else SportGo.textHi,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
            ) {
                Text(
                    label,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.labelMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/** Messaggio a tutto schermo (errore o zona vuota), con "Riprova" quando [onRetry] c'è. */
@Composable
private fun DaznMessage(message: String, onRetry: (() -> Unit)?) {
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(SportGoBall, contentDescription = null, tint = SportGo.accent, modifier = Modifier.size(44.dp))
        Spacer(Modifier.height(14.dp))
        Text(
            message,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium.copy(color = SportGo.textHi, fontWeight = FontWeight.SemiBold),
        )
        // The retry button appears only for errors; an empty zone shows just the icon and message.
        if (onRetry != null) {
            Spacer(Modifier.height(18.dp))
            Button(
                onClick = onRetry,
                modifier = Modifier.tvTouchClick(onRetry),
                content = ComposableSingletonsDaznGoScreenKt.`lambda-2`,
            )
        }
    }
}

/** Barra in alto: marchio, schede e striscia dei paesi. */
@Composable
internal fun DaznHeaderBar(
    countries: List<DaznCountryDto>,
    currentCountry: DaznCountryDto,
    onCountrySelected: (DaznCountryDto) -> Unit,
    compact: Boolean,
    modeTabs: (@Composable () -> Unit)? = null,
) {
    val side = if (compact) 16.dp else 24.dp
    // In compact layout the bar adds status-bar padding so it starts below the system bar.
    Column(
        Modifier
            .fillMaxWidth()
            .then(if (compact) Modifier.statusBarsPadding() else Modifier)
            .padding(top = if (compact) 10.dp else 18.dp),
    ) {
        Row(Modifier.padding(horizontal = side), verticalAlignment = Alignment.CenterVertically) {
            Icon(SportGoBall, contentDescription = null, tint = SportGo.accent, modifier = Modifier.size(26.dp))
            Spacer(Modifier.width(8.dp))
            Text(
                "SPORT GO",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = SportGo.textHi, fontWeight = FontWeight.Black, letterSpacing = 2.sp,
                    fontSize = if (compact) 18.sp else 22.sp,
                ),
            )
            Spacer(Modifier.width(18.dp))
            // Optional; without modeTabs the row ends after the brand name.
            modeTabs?.invoke()
        }
        Spacer(Modifier.height(12.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = side),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One flag button per country, in the given list order, built by index from the lazy
            // row.
            val flag = DaznCountryStripItem(countries, currentCountry, onCountrySelected)
            items(countries.size) { i -> flag(this, i) }
        }
    }
}

/**
 * Pulsante paese (bandiera e nome). [highlighted] aggiunge il bordo accent; [onFocused] parte
 * quando riceve il fuoco.
 */
@Composable
internal fun CountryFlagButton(
    country: DaznCountryDto,
    selected: Boolean,
    highlighted: Boolean,
    compact: Boolean,
    onFocused: () -> Unit,
    onClick: () -> Unit,
    showName: Boolean,
) {
    val shape = RoundedCornerShape(50)
    // Selected fills the pill with accent. highlighted only adds a 1dp accent border at rest, and
    // focus always shows a 2dp accent border. onFocused fires whenever focus arrives,
    // independently of any click.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .height(if (compact) 32.dp else 36.dp)
            .onFocusChanged { if (it.isFocused) onFocused() }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) SportGo.accent else Color(0xFF141A24),
            contentColor = if (selected) SportGo.ink else SportGo.textSub,
            focusedContainerColor = if (selected) SportGo.accent else Color(0xFF1C2431),
            focusedContentColor = if (selected) SportGo.ink else SportGo.textHi,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
        border = ClickableSurfaceDefaults.border(
            border = if (highlighted) Border(BorderStroke(1.dp, SportGo.accent), shape = shape) else Border.None,
            focusedBorder = Border(BorderStroke(2.dp, SportGo.accent), shape = shape),
        ),
    ) {
        Row(
            Modifier.padding(horizontal = 14.dp).height(if (compact) 32.dp else 36.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A missing flag draws as empty text. With showName false the button shows only the
            // flag.
            Text(country.flag.orEmpty(), fontSize = 15.sp)
            if (showName) {
                Spacer(Modifier.width(6.dp))
                Text(country.name, style = MaterialTheme.typography.labelMedium.copy(fontSize = 13.sp, fontWeight = FontWeight.Bold))
            }
        }
    }
}

/**
 * Carosello hero: una pagina per evento, o per immagine del paese quando non ci sono eventi.
 * Scorre da solo ogni 8 secondi; [featuredFocusRequester] va sulla pagina corrente.
 */
@Composable
internal fun DaznHeroCarousel(
    events: List<DaznEventDto>,
    heroImages: List<String>,
    countryCode: String,
    primaryEvent: DaznEventDto?,
    country: DaznCountryDto,
    compact: Boolean,
    featuredFocusRequester: Modifier,
    onWatch: () -> Unit,
    onEventClick: (DaznEventDto) -> Unit,
) {
    // Event pages take priority: with any event the image list is ignored, so 3 events and 5
    // images give 3 pages. With neither, there are 0 pages and the pager is empty.
    val pageCount = if (events.isNotEmpty()) events.size else heroImages.size
    val pager = rememberPagerState { pageCount }
    // Restarts when the pager, the page count or the country changes, which cancels the old timer.
    // With 0 or 1 page the loop body never runs.
    LaunchedEffect(pager, pageCount, countryCode) {
        while (pageCount > 1) {
            delay(8_000)
            // Wraps around to the first page: with 4 pages, page 3 advances to (3 + 1) % 4 = 0.
            daznHeroPagerScrollToPage(pager, (pager.currentPage + 1) % pageCount)
        }
    }
    HorizontalPager(state = pager, modifier = Modifier.fillMaxWidth()) { page ->
        val focus = if (page == pager.currentPage) featuredFocusRequester else Modifier
        if (events.isNotEmpty()) {
            val event = events[page]
            DaznMatchHero(
                event = event,
                compact = compact,
                rowFocusRequester = focus,
                dateLabel = if (event.status == "live") "" else formatEventDateTime(event.startAtLocal ?: event.startAt),
                onWatch = { onEventClick(event) },
            )
        } else {
            // Image pages are titled with the primary event's title, or with the brand and country
            // name when there is no primary event.
            DaznImageHero(heroImages[page], primaryEvent?.title ?: "SPORT GO · ${country.name}", compact, focus, onWatch)
        }
    }
}

@Composable
private fun DaznImageHero(image: String, title: String, compact: Boolean, focus: Modifier, onWatch: () -> Unit) {
    Box(
        Modifier
            .padding(horizontal = if (compact) 16.dp else 24.dp)
            .fillMaxWidth()
            .height(if (compact) 210.dp else 300.dp)
            .clip(RoundedCornerShape(if (compact) 18.dp else 22.dp))
            .background(SportGo.cardBottom),
    ) {
        // Cropped to fill the box. The gradient above it darkens the bottom so the white title
        // stays readable.
        AsyncImage(image, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f)))))
        Column(Modifier.align(Alignment.BottomStart).padding(if (compact) 18.dp else 28.dp)) {
            Text(
                title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.headlineSmall.copy(color = SportGo.textHi, fontWeight = FontWeight.Black),
            )
            Spacer(Modifier.height(12.dp))
            Surface(
                onClick = onWatch,
                modifier = focus.height(40.dp).tvTouchClick(onWatch),
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = SportGo.accent, contentColor = SportGo.ink,
                    focusedContainerColor = Color.White, focusedContentColor = SportGo.ink,
                ),
            ) {
                Text(
                    "Guarda",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
                )
            }
        }
    }
}

/** Hero di marchio, senza eventi: paese scelto e, se la zona non è attiva, "presto disponibile". */
@Composable
internal fun DaznBrandHero(country: DaznCountryDto, compact: Boolean) {
    Column(
        Modifier
            .padding(horizontal = if (compact) 16.dp else 24.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(if (compact) 18.dp else 22.dp))
            .background(Brush.linearGradient(listOf(Color(0xFF0E2A2A), SportGo.cardBottom)))
            .padding(if (compact) 20.dp else 32.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(SportGoBall, contentDescription = null, tint = SportGo.accent, modifier = Modifier.size(34.dp))
            Spacer(Modifier.width(10.dp))
            Text(
                "SPORT GO · ${country.flag.orEmpty()} ${country.name}",
                style = MaterialTheme.typography.headlineSmall.copy(color = SportGo.textHi, fontWeight = FontWeight.Black),
            )
        }
        Spacer(Modifier.height(10.dp))
        // The subtitle depends on the country's available flag: live-channel text when the zone is
        // active, otherwise the coming-soon text.
        Text(
            if (country.available) "Calcio e sport in diretta sui canali del paese." else "Questa zona sarà presto disponibile.",
            style = MaterialTheme.typography.bodyMedium.copy(color = SportGo.textSub),
        )
    }
}

/**
 * Shimmer placeholder with the same padding, height and corner radius as DaznImageHero.
 */
@Composable
internal fun DaznHeroSkeleton(compact: Boolean) {
    Box(
        Modifier
            .padding(horizontal = if (compact) 16.dp else 24.dp)
            .fillMaxWidth()
            .height(if (compact) 210.dp else 300.dp)
            .clip(RoundedCornerShape(if (compact) 18.dp else 22.dp))
            .tvShimmer(),
    )
}

@Composable
internal fun DaznRowSkeleton(compact: Boolean = false) {
    Column(Modifier.padding(start = if (compact) 16.dp else 24.dp)) {
        Box(Modifier.width(140.dp).height(16.dp).clip(RoundedCornerShape(6.dp)).tvShimmer())
        Spacer(Modifier.height(12.dp))
        // Six fixed placeholder cards with scrolling disabled. Cards are 220dp wide in compact
        // layout and 300dp otherwise.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(14.dp), userScrollEnabled = false) {
            val card = DaznRowSkeletonItem(if (compact) 220.dp else 300.dp)
            items(6) { i -> card(this, i) }
        }
    }
}

/** Sezione con intestazione e contenuto. */
@Composable
internal fun DaznSection(title: String, compact: Boolean, content: @Composable () -> Unit) {
    Column {
        DaznRowHeader(title, compact = compact)
        Spacer(Modifier.height(if (compact) 10.dp else 12.dp))
        content()
    }
}

/** Titolo di riga: pallino rosso per il live, barretta accent per le altre. */
@Composable
internal fun DaznRowHeader(title: String, live: Boolean = false, compact: Boolean) {
    Row(
        Modifier.padding(horizontal = if (compact) 16.dp else 24.dp).padding(bottom = if (live) 10.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(if (live) 8.dp else 9.dp)
                .clip(RoundedCornerShape(if (live) 50 else 20))
                .background(if (live) SportGo.live else SportGo.accent),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            title,
            style = MaterialTheme.typography.labelLarge.copy(
                color = SportGo.textHi, fontSize = if (compact) 13.sp else 14.sp,
                fontWeight = FontWeight.Black, letterSpacing = 1.4.sp,
            ),
        )
    }
}

@Composable
internal fun DaznNoEventsHeader(compact: Boolean) {
    Column(Modifier.padding(horizontal = if (compact) 16.dp else 24.dp)) {
        Text(
            "Nessun evento in programma",
            style = MaterialTheme.typography.titleMedium.copy(color = SportGo.textHi, fontWeight = FontWeight.Bold),
        )
        Text(
            "Oggi non ci sono partite per questo paese: i canali restano disponibili.",
            style = MaterialTheme.typography.bodyMedium.copy(color = SportGo.textSub),
        )
    }
}

/** Griglia dei canali del paese, [columns] per riga. */
@Composable
internal fun DaznChannelGrid(
    channels: List<DaznChannelDto>,
    columns: Int,
    modifier: Modifier,
    compact: Boolean,
    onChannelClick: (DaznChannelDto) -> Unit,
) {
    Column(
        modifier.padding(horizontal = if (compact) 16.dp else 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // chunked splits the channels into rows of columns entries, so columns must be positive. A
        // short last row is padded with weighted spacers so its tiles keep the full-row width: 5
        // channels in 4 columns give a row of 4, then 1 tile and 3 spacers.
        channels.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { channel -> DaznChannelTile(channel, Modifier.weight(1f)) { onChannelClick(channel) } }
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
private fun DaznChannelTile(channel: DaznChannelDto, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    Surface(
        onClick = onClick,
        modifier = modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(containerColor = SportGo.cardTop, focusedContainerColor = SportGo.cardTop),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, SportGo.line), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, SportGo.accent), shape = shape),
        ),
    ) {
        Column {
            Box(
                Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(SportGo.cardBottom),
                contentAlignment = Alignment.Center,
            ) {
                // La locandina dell'evento in onda, se c'è; altrimenti il logo del canale.
                AsyncImage(
                    model = channel.eventPoster ?: channel.logo,
                    contentDescription = channel.name,
                    contentScale = if (channel.eventPoster != null) ContentScale.Crop else ContentScale.Fit,
                    modifier = Modifier.fillMaxSize().padding(if (channel.eventPoster != null) 0.dp else 18.dp),
                )
            }
            // The subtitle is the event title if present, else the now-playing text. Without
            // either, the line is omitted.
            Column(Modifier.padding(horizontal = 10.dp, vertical = 8.dp)) {
                Text(
                    channel.name,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge.copy(color = SportGo.textHi, fontWeight = FontWeight.Bold),
                )
                (channel.eventTitle ?: channel.now)?.let {
                    Text(
                        it,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelSmall.copy(color = SportGo.textSub, fontSize = 11.sp),
                    )
                }
            }
        }
    }
}

/**
 * The Italian locale gives Italian day and month abbreviations for EEE and MMM; times use the
 * 24-hour HH:mm format.
 */
private val EventTimeFmt = DateTimeFormatter.ofPattern("HH:mm", Locale.ITALIAN)
private val EventDayFmt = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ITALIAN)

/** Ora locale dell'evento: ISO con offset (convertito al fuso del dispositivo) o locale. */
private fun parseEventTime(raw: String?): LocalDateTime? {
    // Null, empty or whitespace-only input returns null, so both formatters return an empty
    // string.
    val s = raw?.trim().orEmpty()
    if (s.isEmpty()) return null
    // First tries an ISO timestamp with an offset and converts it to the device zone: 18:45 with
    // offset Z becomes 20:45 in a UTC+2 zone. If that fails, an ISO local date-time without offset
    // is taken as is. Anything else yields null.
    return runCatching { OffsetDateTime.parse(s).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }
        .recoverCatching { LocalDateTime.parse(s) }
        .getOrNull()
}

/** "Oggi · 20:45", "Domani · 20:45" o "sab 26 ott · 20:45"; vuoto se la data non si legge. */
internal fun formatEventDateTime(raw: String?): String {
    val at = parseEventTime(raw) ?: return ""
    // Today is the device's current date, so Oggi and Domani follow the local calendar. Past days
    // and any day after tomorrow get the weekday format.
    val today = LocalDate.now()
    val day = when (at.toLocalDate()) {
        today -> "Oggi"
        today.plusDays(1) -> "Domani"
        else -> at.format(EventDayFmt)
    }
    return "$day · ${at.format(EventTimeFmt)}"
}

/** Solo l'ora, "20:45"; vuoto se la data non si legge. */
internal fun formatEventTime(raw: String?): String = parseEventTime(raw)?.format(EventTimeFmt).orEmpty()
