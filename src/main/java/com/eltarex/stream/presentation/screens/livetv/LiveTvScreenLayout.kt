/*
 * Renders the Live TV tab by collecting four flows from the injected view model and switching on
 * the UI state. Loading, missing IPTV and error each get a full-screen treatment. Ready is laid
 * out either as a compact phone column (category chips over a grid) or as a TV row (a category
 * list beside a grid). Both grids share the same play, favourite and category callbacks and start
 * with the full-width recent and favourite rows. A guide overlay is drawn over everything while
 * its flag is set, and opening or closing it is reported to the caller so the top bar can be
 * hidden.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.livetv.LiveChannelMemo
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.Glass.NetflixRed
import com.eltarex.stream.presentation.utils.tvShimmer

// Le lambda condivise della schermata (badge guida, pulsanti, scheletri).
private val Singletons = `ComposableSingletons$LiveTvScreenKt`

/**
 * Tab "Live TV": categorie e canali della linea IPTV dell'account, recenti e preferiti del
 * profilo, guida TV. Un canale si apre nel player come film "live_<id>".
 */
@Composable
fun LiveTvScreen(
    onChannelClick: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    viewModel: LiveTvViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection keeps these flows collected only while the screen's lifecycle is
    // at least started; any change recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val recent by viewModel.recentChannels.collectAsStateWithLifecycle()
    val favourites by viewModel.favChannels.collectAsStateWithLifecycle()
    val favIds by viewModel.favIds.collectAsStateWithLifecycle()
    // Held with remember rather than rememberSaveable, so the guide starts closed again whenever
    // this composition is recreated. The same holder is later handed to the overlay.
    val showGuide = remember { mutableStateOf(false) }
    // Il canale avviato entra nei recenti del profilo prima di aprire il player.
    val playChannel: (LiveChannelDto) -> Unit = remember(viewModel, onChannelClick) {
        { channel ->
            viewModel.recordPlay(channel)
            // Recording happens before navigation, so the channel is already in the recent list
            // when the player screen takes over.
            onChannelClick(viewModel.channelToMovie(channel))
        }
    }
    // Keyed only on the view model, so these lambdas keep the same identity across recompositions
    // and the item content built from them is not handed new callback instances each time.
    val toggleFavorite: (LiveChannelDto) -> Unit = remember(viewModel) { { viewModel.toggleFavorite(it) } }
    val selectCategory: (LiveCategoryDto) -> Unit = remember(viewModel) { { viewModel.selectCategory(it) } }
    // La guida copre tutto: la barra in alto resta nascosta finché è aperta.
    LaunchedEffect(showGuide.value) { onTopBarVisibilityChange(!showGuide.value) }

    // maxWidth is only known inside BoxWithConstraints, and both the layout choice and the column
    // count depend on it.
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // A phone always gets the compact layout, and any other device does too when narrower than
        // 620dp, for example a 600dp window.
        val compact = isMobileDevice() || maxWidth < 620.dp
        // The width divided by 116dp is truncated and then clamped. For 360dp, 3.10 gives 3; for
        // 480dp, 4.13 gives 4; for 900dp, 7.7 becomes 7 and is clamped to 6. Only the compact grid
        // and its skeleton use this value, because the TV grid is fixed at four columns.
        val gridColumns = (maxWidth / 116.dp).toInt().coerceIn(3, 6)
        // Binding the state to s lets each branch use the smart-cast subtype's fields, such as
        // message or categories.
        when (val s = state) {
            LiveTvUiState.Loading -> BoxWithConstraints(
                Modifier.fillMaxSize(),
                content = Singletons.`getLambda_5$eltarex_stream_mobileRelease`(),
            )
            is LiveTvUiState.NoIptv -> LiveTvMessage(
                title = "Live TV non disponibile",
                message = s.message,
                onAction = viewModel::retry,
                actionContent = Singletons.`getLambda_2$eltarex_stream_mobileRelease`(),
            )
            is LiveTvUiState.Error -> LiveTvMessage(
                title = "Impossibile caricare la Live TV",
                message = s.message,
                onAction = viewModel::retry,
                actionContent = Singletons.`getLambda_9$eltarex_stream_mobileRelease`(),
            )
            is LiveTvUiState.Ready -> if (compact) {
                // statusBarsPadding keeps the header below the system status bar, which the TV
                // layout does not pad for.
                Column(Modifier.fillMaxSize().statusBarsPadding()) {
                    LiveTvHeader(s.selectedCategory?.categoryName ?: "Live TV", { showGuide.value = true }, Modifier.padding(horizontal = 16.dp, vertical = 10.dp))
                    // Categories appear as a horizontal chip strip in this branch and as a
                    // vertical list in the TV branch.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // The helper returns per-index content that is invoked with this scope.
                        // The selected id is passed as a plain string, and a missing selection
                        // becomes empty through orEmpty.
                        val chip = CategoryChipItem(s.categories, s.selectedCategory?.categoryId.orEmpty(), selectCategory)
                        // Items are added by index without keys, so their identity follows list
                        // position.
                        items(s.categories.size) { i -> chip(this, i) }
                    }
                    Spacer(Modifier.height(12.dp))
                    // weight(1f) gives the grid the height left over in the Column. That bounded
                    // height is what a lazy grid needs inside a Column.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(gridColumns),
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Added first so Recenti and Preferiti sit above the channel cells, each
                        // spanning a full row.
                        memoRows(recent, favourites, playChannel, toggleFavorite, favIds)
                        if (s.isLoadingChannels) {
                            // The placeholder count fills four rows at any width: with 3 columns
                            // that is 12 cells, with 6 it is 24.
                            items(gridColumns * 4, itemContent = Singletons.`getLambda_4$eltarex_stream_mobileRelease`())
                        } else {
                            val cell = MobileGridItemContent(s.channels, playChannel, toggleFavorite, favIds)
                            items(s.channels.size) { i -> cell(this, i) }
                            // Checked only after loading, so the empty message never appears
                            // alongside the skeleton.
                            if (s.channels.isEmpty()) noChannelsItem()
                        }
                    }
                }
            } else {
                // The TV layout uses a fixed 240dp category column and a 20dp gap, and the grid
                // takes the remaining width.
                Row(Modifier.fillMaxSize().padding(start = 24.dp, top = 16.dp, end = 24.dp)) {
                    LazyColumn(
                        modifier = Modifier.width(240.dp).fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        contentPadding = PaddingValues(bottom = 24.dp),
                    ) {
                        // This helper receives the whole Ready state rather than an id, so it can
                        // read the current selection itself.
                        val row = TvCategoryItemContent(s.categories, s, selectCategory)
                        items(s.categories.size) { i -> row(this, i) }
                    }
                    Spacer(Modifier.width(20.dp))
                    Column(Modifier.weight(1f).fillMaxHeight()) {
                        LiveTvHeader(s.selectedCategory?.categoryName ?: "Live TV", { showGuide.value = true }, Modifier.padding(bottom = 12.dp))
                        // Fixed at four columns whatever the width, unlike the compact grid.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(4),
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(bottom = 32.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            memoRows(recent, favourites, playChannel, toggleFavorite, favIds)
                            if (s.isLoadingChannels) {
                                // Twelve placeholders make three full rows of the four columns.
                                items(12, itemContent = Singletons.`getLambda_8$eltarex_stream_mobileRelease`())
                            } else {
                                val cell = LiveTvChannelItem(s.channels, playChannel, toggleFavorite, favIds)
                                items(s.channels.size) { i -> cell(this, i) }
                                if (s.channels.isEmpty()) noChannelsItem()
                            }
                        }
                    }
                }
            }
        }
        // The overlay is placed after the when block inside the same box, so it draws over
        // whichever layout is showing. It is shown only while the state is Ready, even if the flag
        // is still set.
        if (showGuide.value && state is LiveTvUiState.Ready) {
            // The call returns composable content that is invoked immediately. It receives the
            // same state holder that the header buttons set to true.
            LiveTvScreenGuideOverlay(state, playChannel, showGuide)()
        }
    }
}

/** Righe "Recenti" e "Preferiti" del profilo, a tutta larghezza sopra i canali. */
private fun LazyGridScope.memoRows(
    recent: List<LiveChannelMemo>,
    favourites: List<LiveChannelMemo>,
    onPlay: (LiveChannelDto) -> Unit,
    onToggleFav: (LiveChannelDto) -> Unit,
    favIds: Set<Long>,
) {
    // Each title is paired with its list, and empty lists add no item. The key becomes, for
    // example, "memo_Recenti", which stays stable while the grid's other items change. maxLineSpan
    // makes the row as wide as the grid whatever its column count.
    listOf("Recenti" to recent, "Preferiti" to favourites).forEach { (title, memos) ->
        if (memos.isNotEmpty()) item(key = "memo_$title", span = { GridItemSpan(maxLineSpan) }) {
            Column {
                Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
                // A horizontal LazyRow inside a vertical grid item works because the two scroll on
                // different axes.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    val card = LiveMemoRowItem(memos, onPlay, onToggleFav, favIds)
                    items(memos.size) { i -> card(this, i) }
                }
            }
        }
    }
}

/**
 * This item spans every column of the current row count and has no key.
 */
private fun LazyGridScope.noChannelsItem() {
    item(span = { GridItemSpan(maxLineSpan) }) {
        // Dimmed to 60% white so it reads as a status message rather than a channel name.
        Text(
            "Nessun canale in questa categoria.",
            color = Color.White.copy(alpha = 0.6f),
            modifier = Modifier.padding(vertical = 24.dp),
        )
    }
}

/** Titolo della categoria e pulsante "Guida TV". */
@Composable
private fun LiveTvHeader(title: String, onGuide: () -> Unit, modifier: Modifier = Modifier) {
    // The weighted title takes all the width not used by the guide button. This pushes the button
    // to the right edge, and long names are cut with an ellipsis.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The same callback goes both to the Surface's onClick and to tvTouchClick.
        // RoundedCornerShape(50) uses the percent overload, so the button is pill-shaped.
        Surface(
            onClick = onGuide,
            modifier = Modifier.height(36.dp).tvTouchClick(onGuide),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(50)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.White.copy(alpha = 0.08f),
                focusedContainerColor = Color.White.copy(alpha = 0.2f),
            ),
            content = Singletons.`getLambda_1$eltarex_stream_mobileRelease`(),
        )
    }
}

/** Messaggio a tutto schermo (senza IPTV, errore) con un pulsante. */
@Composable
private fun LiveTvMessage(
    title: String,
    message: String,
    onAction: () -> Unit,
    actionContent: @Composable RowScope.() -> Unit,
) {
    // The content is centred on both axes and padded 32dp from the edges.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(message, color = Color.White.copy(alpha = 0.7f), textAlign = TextAlign.Center)
        Spacer(Modifier.height(20.dp))
        // The caller provides the label content, so one layout serves both the no-IPTV and the
        // error case. Both cases pass retry here.
        Button(onClick = onAction, modifier = Modifier.tvTouchClick(onAction), content = actionContent)
    }
}

/** Card canale TV: OK avvia il canale, la pressione lunga lo mette o toglie dai preferiti. */
@Composable
internal fun ChannelCard(
    channel: LiveChannelDto,
    onClick: () -> Unit,
    onToggleFavorite: () -> Unit,
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
) {
    // One shape object is used for the surface and for its focused border, so the 2dp white
    // outline follows the same 12dp corners.
    val shape = RoundedCornerShape(12.dp)
    // The remote's select triggers onClick and a long press triggers onToggleFavorite. Only
    // onClick is also passed to tvTouchClick.
    Surface(
        onClick = onClick,
        onLongClick = onToggleFavorite,
        modifier = modifier.tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            focusedContainerColor = Color.White.copy(alpha = 0.16f),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = shape),
        ),
    ) {
        // The body is shared with the mobile card; only the text size differs, 13sp here and 11sp
        // there.
        ChannelCardBody(channel, isFavorite, 13.sp)
    }
}

/** Card canale mobile: tocco avvia, pressione lunga mette o toglie dai preferiti. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun MobileChannelCard(
    channel: LiveChannelDto,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isFavorite: Boolean,
) {
    // clip comes before background and combinedClickable, so the fill and the press indication are
    // both cut to the rounded corners.
    Box(
        Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
    ) {
        ChannelCardBody(channel, isFavorite, 11.sp)
    }
}

@Composable
private fun ChannelCardBody(channel: LiveChannelDto, isFavorite: Boolean, fontSize: androidx.compose.ui.unit.TextUnit) {
    Column {
        // The preview box takes the full card width and a 16:9 height, for example 90dp high for a
        // 160dp-wide card.
        Box(
            Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black.copy(alpha = 0.35f)),
            contentAlignment = Alignment.Center,
        ) {
            // ContentScale.Fit keeps the whole logo visible inside the 12dp padding instead of
            // cropping it.
            AsyncImage(
                model = channel.streamIcon,
                contentDescription = channel.name,
                contentScale = ContentScale.Fit,
                modifier = Modifier.fillMaxSize().padding(12.dp),
            )
            // The star is aligned to the top-end corner of the 16:9 box, on top of the logo.
            if (isFavorite) {
                Icon(
                    Icons.Default.Star,
                    contentDescription = null,
                    tint = Color(0xFFFFC107),
                    modifier = Modifier.align(Alignment.TopEnd).padding(6.dp).size(16.dp),
                )
            }
        }
        Text(
            channel.name,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            fontSize = fontSize,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Voce della colonna categorie (TV): rossa quando è la categoria scelta. */
@Composable
internal fun CategoryItem(category: LiveCategoryDto, isSelected: Boolean, onSelect: () -> Unit) {
    // A selected category stays NetflixRed even when focused. An unselected one is transparent and
    // turns 16% white only while it has focus.
    Surface(
        onClick = onSelect,
        modifier = Modifier.fillMaxWidth().tvTouchClick(onSelect),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isSelected) NetflixRed else Color.Transparent,
            contentColor = if (isSelected) Color.White else Color.White.copy(alpha = 0.75f),
            focusedContainerColor = if (isSelected) NetflixRed else Color.White.copy(alpha = 0.16f),
            focusedContentColor = Color.White,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.02f),
    ) {
        Text(
            category.categoryName,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Scheletro di caricamento TV: colonna categorie e griglia canali. */
@Composable
internal fun LiveTvSkeletonTv() {
    // The skeleton uses the TV layout's sizes (240dp column, 20dp gap, four columns, 16dp
    // spacing), so the real content replaces it in the same place.
    Row(Modifier.fillMaxSize().padding(start = 24.dp, top = 16.dp, end = 24.dp)) {
        Column(Modifier.width(240.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Ten 40dp shimmer bars stand in for category entries.
            repeat(10) {
                Box(Modifier.fillMaxWidth().height(40.dp).clip(RoundedCornerShape(10.dp)).tvShimmer())
            }
        }
        Spacer(Modifier.width(20.dp))
        // Scrolling is off because the placeholders are only there to be seen.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            userScrollEnabled = false,
        ) {
            items(12, itemContent = Singletons.`getLambda_3$eltarex_stream_mobileRelease`())
        }
    }
}

/** Scheletro di caricamento mobile: chip categorie e griglia di [guideColumns] colonne. */
@Composable
internal fun LiveTvSkeletonMobile(guideColumns: Int) {
    // The extra 56dp top padding is added on top of the status bar inset.
    Column(Modifier.fillMaxSize().statusBarsPadding().padding(top = 56.dp)) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            userScrollEnabled = false,
        ) {
            // Six shimmering placeholders fill the chip row.
            items(6, itemContent = Singletons.`getLambda_6$eltarex_stream_mobileRelease`())
        }
        Spacer(Modifier.height(12.dp))
        LazyVerticalGrid(
            columns = GridCells.Fixed(guideColumns),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            userScrollEnabled = false,
        ) {
            // guideColumns * 4 gives four placeholder rows, the same count the compact Ready grid
            // uses while channels load.
            items(guideColumns * 4, itemContent = Singletons.`getLambda_7$eltarex_stream_mobileRelease`())
        }
    }
}
