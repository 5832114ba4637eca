/*
 * Builds the home screen from the view model's UI state: a skeleton while loading, an error view
 * with retry, or the catalog, with a welcome popup drawn on top. The catalog is a single lazy
 * column. It holds an optional built-in hero, a platforms row, then the profile's sections,
 * filtered by its hidden set and sorted by its saved order. Fixed rows follow for recent, hot,
 * liked, live channels and categories. Each section's kind is mapped to a row composable, and most
 * kinds add no item when they have nothing to show. The column reports through onScroll whether
 * its first item is at the top, and a visible top bar scrolls it back to the start.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.AiCollectionsViewModel
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.MoviesRow
import com.eltarex.stream.presentation.common.SkeletonHomeScreen
import com.eltarex.stream.presentation.common.WelcomePopup
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.eltarexStreamBottomListPadding
import com.eltarex.stream.presentation.utils.rememberChildPadding
import kotlinx.coroutines.launch

/** Slots shown when the backend sends no home sections, in their default order. */
private val DefaultSlots = listOf("continue", "top10", "favorites", "personalized", "ai")

/**
 * Every navigation leaves through a callback. The view model comes from Hilt unless a caller
 * passes one, and it drives loading, refresh and the welcome popup.
 */
@Composable
fun HomeScreen(
    onMovieClick: (movie: Movie) -> Unit,
    goToVideoPlayer: (movie: Movie) -> Unit,
    onPlatformClick: (slug: String) -> Unit,
    onCollectionClick: (slug: String) -> Unit,
    onCategoryClick: (categoryId: String) -> Unit,
    onContinueWatchingSeeAll: () -> Unit,
    onMyListClick: () -> Unit,
    onWhatToWatch: () -> Unit,
    onScroll: (isTopBarVisible: Boolean) -> Unit,
    isTopBarVisible: Boolean,
    homeScreeViewModel: HomeScreeViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least STARTED, which is the default
    // for collectAsStateWithLifecycle.
    val uiState by homeScreeViewModel.uiState.collectAsStateWithLifecycle()
    val showWelcome by homeScreeViewModel.shouldShowWelcomePopup.collectAsStateWithLifecycle()

    // Refresh silenzioso al ritorno in primo piano (es. dopo il player).
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect re-runs when the owner or the view model changes. The value built from the owner
    // and observer is what runs on dispose or on a key change.
    DisposableEffect(lifecycleOwner, homeScreeViewModel) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) homeScreeViewModel.refreshNow(evictPool = false)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Binding uiState to a local val lets the Ready branch smart-cast, which a delegated
        // property does not allow.
        when (val state = uiState) {
            HomeScreenUiState.Loading -> SkeletonHomeScreen(modifier = Modifier.fillMaxSize())
            HomeScreenUiState.Error -> Error(
                modifier = Modifier.fillMaxSize(),
                onAction = { homeScreeViewModel.refreshNow() },
            )
            is HomeScreenUiState.Ready -> Catalog(
                state = state,
                viewModel = homeScreeViewModel,
                onMovieClick = onMovieClick,
                goToVideoPlayer = goToVideoPlayer,
                onPlatformClick = onPlatformClick,
                onCollectionClick = onCollectionClick,
                onCategoryClick = onCategoryClick,
                onContinueWatchingSeeAll = onContinueWatchingSeeAll,
                onMyListClick = onMyListClick,
                onWhatToWatch = onWhatToWatch,
                onScroll = onScroll,
                isTopBarVisible = isTopBarVisible,
            )
        }
        // The popup is drawn after the state content in the same Box, so it sits above the
        // skeleton, error or catalog.
        WelcomePopup(
            visible = showWelcome,
            onDismiss = { homeScreeViewModel.dismissWelcomePopup() },
        )
    }
}

/**
 * The opt-in covers LocalBringIntoViewSpec, which is read here and handed to both hero builders.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Catalog(
    state: HomeScreenUiState.Ready,
    viewModel: HomeScreeViewModel,
    onMovieClick: (Movie) -> Unit,
    goToVideoPlayer: (Movie) -> Unit,
    onPlatformClick: (String) -> Unit,
    onCollectionClick: (String) -> Unit,
    onCategoryClick: (String) -> Unit,
    onContinueWatchingSeeAll: () -> Unit,
    onMyListClick: () -> Unit,
    onWhatToWatch: () -> Unit,
    onScroll: (Boolean) -> Unit,
    isTopBarVisible: Boolean,
) {
    // These four come from separate view-model flows rather than from the Ready state, so they can
    // change without a new Ready value.
    val top10 by viewModel.top10.collectAsStateWithLifecycle()
    val liveChannels by viewModel.liveChannels.collectAsStateWithLifecycle()
    val hidden by viewModel.hiddenSections.collectAsStateWithLifecycle()
    val order by viewModel.sectionOrder.collectAsStateWithLifecycle()

    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val childPadding = rememberChildPadding()
    // One requester is passed to both hero builders and to scrollToTopAndFocusHero, so the chip's
    // down action and the hero share a single focus target.
    val heroPlayFR = remember { FocusRequester() }
    val myListChip = remember { MyListChipState() }
    val bringIntoViewSpec = LocalBringIntoViewSpec.current

    // The derived value changes only when the first visible index moves to or from 0. Scrolling
    // among deeper rows therefore does not relaunch the effect below.
    val shouldShowTopBar by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex == 0 }
    }
    // The effect runs once per change, reporting true at the top and false after scrolling past
    // the first item.
    LaunchedEffect(shouldShowTopBar) { onScroll(shouldShowTopBar) }
    // When the top bar becomes visible, the list animates back to item 0. Becoming hidden does
    // nothing.
    LaunchedEffect(isTopBarVisible) {
        if (isTopBarVisible) lazyListState.animateScrollToItem(0)
    }

    // Sections of the active profile: hidden ones dropped, then the profile's order.
    val slots: List<Pair<String, HomeSection?>> = remember(state.sections, hidden, order) {
        // With no backend sections, the DefaultSlots ids are used, each paired with a null
        // section.
        val all = if (state.sections.isEmpty()) DefaultSlots.map { it to null }
        else state.sections.map { it.id to it }
        all.filter { it.first !in hidden }
            .sortedBy { (id, _) -> order.indexOf(id).let { if (it < 0) order.size else it } }
    }

    // This slot is an extension on BoxScope because it aligns itself to the top start. It needs a
    // Box parent in whichever hero renders it.
    val heroChip: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = {
        HomeTopChips(
            favoritesCount = state.favourites.size,
            state = myListChip,
            onMyList = onMyListClick,
            onWhatToWatch = onWhatToWatch,
            onDown = { scope.launch { scrollToTopAndFocusHero(lazyListState, heroPlayFR) } },
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = childPadding.start, top = 20.dp),
        )
    }
    val onChannelClick: (LiveChannelDto) -> Unit = { goToVideoPlayer(it.toLiveMovie()) }

    LazyColumn(
        state = lazyListState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = eltarexStreamBottomListPadding),
    ) {
        // The built-in hero is added only when no backend section has type hero, so a hero section
        // replaces it rather than adding a second one.
        if (slots.none { it.second?.type == "hero" }) {
            item(key = "hero") {
                HeroItem(
                    bringIntoViewSpec, state.featuredMovieList, childPadding, goToVideoPlayer, Modifier,
                    onMovieClick, heroPlayFR, scope, lazyListState, onScroll, heroChip, myListChip,
                )(this)
            }
        }
        // This row comes before every slot. The built-in hero therefore sits above it, while a
        // backend hero section sits below it.
        item(key = "platforms") { PlatformsRowItem(onPlatformClick)(this) }

        slots.forEach { (id, section) ->
            val kind = section?.let { if (it.type == "row") it.variant ?: it.sourceKind else it.type } ?: id
            when (kind) {
                "hero" -> item(key = "sec_$id") {
                    HeroSectionItem(
                        bringIntoViewSpec, section!!, childPadding, goToVideoPlayer, Modifier, onMovieClick,
                        heroPlayFR, scope, lazyListState, onScroll, heroChip, state.featuredMovieList, myListChip,
                    )(this)
                }
                "continue" -> if (state.continueWatching.isNotEmpty()) item(key = "sec_$id") {
                    ContinueWatchingRowItem(state.continueWatching, onMovieClick, onContinueWatchingSeeAll)(this)
                }
                "top10" -> if (top10.isNotEmpty()) item(key = "sec_$id") {
                    Top10RowItem(top10, onMovieClick)(this)
                }
                "favorites" -> if (state.favourites.isNotEmpty()) item(key = "sec_$id") {
                    MyListRowItem(state.favourites, onMovieClick)(this)
                }
                "personalized" -> {
                    // The state's personalized titles take precedence. The section's own items are
                    // used only when that list is empty.
                    val forYou = state.personalizedForYou.ifEmpty { section?.items.orEmpty() }
                    if (forYou.isNotEmpty()) item(key = "sec_$id") { ForYouRowItem(forYou, onMovieClick)(this) }
                }
                "banner" -> if (section?.bannerImage != null) item(key = "sec_$id") {
                    HeroBannerItem(section)(this)
                }
                "ai", "ai_collections" -> item(key = "sec_$id") {
                    AiCollectionsRowItem(onMovieClick, onCollectionClick)(this)
                }
                else -> if (section != null && section.items.isNotEmpty()) item(key = "sec_$id") {
                    // Category sections strip the cat_ prefix to get the id for onCategoryClick,
                    // so cat_12 gives 12. removePrefix leaves ids without the prefix unchanged.
                    val catId = if (section.sourceKind == "category") section.id.removePrefix("cat_") else null
                    SectionRowItem(section, section.items, onMovieClick, onContinueWatchingSeeAll, catId, onCategoryClick)(this)
                }
            }
        }

        // The rows after the slots are fixed in this order and skipped when empty. Their plain
        // keys must not collide with the sec_ and row_ keys.
        if (state.recentMovies.isNotEmpty()) item(key = "recent") {
            RecentMoviesRowItem(state.recentMovies, onMovieClick)(this)
        }
        if (state.hotMovies.isNotEmpty()) item(key = "hot", content = HotMoviesRowItem(state.hotMovies, onMovieClick))
        if (state.likeMovies.isNotEmpty()) item(key = "liked", content = LikedMoviesRowItem(state.likeMovies, onMovieClick))
        if (liveChannels.isNotEmpty()) item(key = "live") { LiveChannelsRow(liveChannels, onChannelClick) }
        // Category rows are keyed by name, so row names must be unique within categoryRows.
        state.categoryRows.forEach { (name, movies) ->
            if (movies.isNotEmpty()) item(key = "row_$name", content = CategoryRowItem(name, movies, onMovieClick))
        }
    }
}

/** Canale live come titolo riproducibile: id `live_<stream id>`. */
private fun LiveChannelDto.toLiveMovie() = Movie(
    "live_$streamId",
    streamUrl ?: "",
    null,
    streamIcon ?: "",
    name,
    categoryName ?: "Live TV",
    thumbnail ?: streamIcon ?: "",
)

/**
 * A titled horizontal row of live channel cards. Each item's key is looked up from the channel's
 * streamId, and no content type is assigned.
 */
@Composable
private fun LiveChannelsRow(channels: List<LiveChannelDto>, onChannelClick: (LiveChannelDto) -> Unit) {
    val childPadding = rememberChildPadding()
    Column(modifier = Modifier.padding(top = 12.dp)) {
        Row(
            modifier = Modifier.padding(start = childPadding.start, bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.LiveTv, contentDescription = null, tint = Color(0xFFE50914), modifier = Modifier.size(22.dp))
            Text(
                text = stringResource(R.string.home_row_live_tv),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
        // The content builder is created once per composition of the row and then invoked for each
        // index inside LazyRow.
        val content = LiveChannelItemContent(channels, onChannelClick)
        LazyRow(
            contentPadding = PaddingValues(start = childPadding.start, end = childPadding.end),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = channels.size,
                key = ItemKeyLookup({ (it as LiveChannelDto).streamId }, channels),
                contentType = ItemContentTypeLookup(NullContentType, channels),
            ) { index -> content(this, index) }
        }
    }
}

/** Card di un canale live: logo e, a fuoco (o su mobile), il nome. */
@Composable
internal fun LiveChannelHomeCard(channel: LiveChannelDto, onClick: () -> Unit) {
    // This flag is local to each card and is updated by onFocusChanged. It only controls whether
    // the name label is shown.
    val focused = remember { mutableStateOf(false) }
    val mobile = isMobileDevice()
    // Focused cards scale to 1.06 and their container lightens from 0xFF1A1A1A to 0xFF2A2A2A.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .size(width = 160.dp, height = 90.dp)
            .onFocusChanged { focused.value = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF1A1A1A),
            focusedContainerColor = Color(0xFF2A2A2A),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
    ) {
        // Fit with inner padding keeps logos of any aspect ratio whole inside the 160 × 90 dp
        // card.
        AsyncImage(
            model = channel.streamIcon,
            contentDescription = channel.name,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp, vertical = 14.dp),
            contentScale = ContentScale.Fit,
        )
        // The name shows while the card is focused, and always on a mobile device.
        AnimatedVisibility(
            visible = focused.value || mobile,
            modifier = Modifier.align(Alignment.BottomCenter),
        ) { LiveChannelNameLabel(channel)(this) }
    }
}

/** Banner di una sezione: immagine larga con la call to action in basso. */
@Composable
fun HomeBanner(imageUrl: String, cta: String?, modifier: Modifier = Modifier) {
    // The banner spans the width minus the child padding, and aspectRatio 4 makes its height a
    // quarter of that. An 800 dp width gives 200 dp of height, and the clip rounds the image's
    // corners.
    val childPadding = rememberChildPadding()
    Box(
        modifier = modifier
            .padding(start = childPadding.start, end = childPadding.end)
            .fillMaxWidth()
            .aspectRatio(4f)
            .clip(RoundedCornerShape(12.dp)),
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = cta,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Without a cta the banner shows only the image, and the image has no content description.
        cta?.let {
            Text(
                text = it,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
            )
        }
    }
}

/** Icona della riga di una sezione, dalla sua sorgente. */
fun iconForSection(section: HomeSection): ImageVector? = when (section.variant ?: section.sourceKind) {
    "continue" -> Icons.Filled.PlayCircleOutline
    "favorites" -> Icons.Filled.FavoriteBorder
    "personalized" -> Icons.Filled.AutoAwesome
    "top10" -> Icons.Filled.Whatshot
    "category" -> Icons.Filled.Movie
    else -> null
}

/** Collezioni AI: una riga per collezione, "Vedi tutto" apre la collezione. */
@Composable
fun AiCollectionsRail(
    onMovieClick: (Movie) -> Unit,
    onCollectionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    model: AiCollectionsViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    Column(modifier = modifier) {
        // Empty collections are dropped, so the rail can end up with no rows at all.
        state.collections.filter { it.items.isNotEmpty() }.forEach { collection ->
            MoviesRow(
                movieList = collection.items.map {
                    // Each collection item becomes a minimal Movie: its numeric id as a string,
                    // its title, and poster and backdrop URLs with empty-string fallbacks, while
                    // the remaining fields are left blank or null.
                    Movie(it.id.toString(), "", null, it.posterUrl ?: "", it.title, "", it.backdropUrl ?: "")
                },
                modifier = Modifier.padding(top = 12.dp),
                title = collection.name,
                icon = Icons.Filled.AutoAwesome,
                focusTrackerKey = "home_ai_${collection.slug}",
                onSeeAll = { onCollectionClick(collection.slug) },
                onMovieSelected = onMovieClick,
            )
        }
    }
}
