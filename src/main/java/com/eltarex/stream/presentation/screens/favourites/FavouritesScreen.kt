/*
 * Shows the favourites screen by collecting the view model's UI state and drawing a backdrop
 * slideshow under either a loading indicator or a catalog of favourite movies. When the state is
 * ready, focus is pulled into the catalog after a short delay. Catalog builds full-width grid
 * items for a hero header, type filter pills and, when the filtered list is empty, an empty-state
 * panel. It passes these with the movie list to FilteredMoviesGrid. Grid scroll position is
 * reported upward to show or hide the top bar, and choosing a pill converts the tab to a
 * FilterList and hands it to the view model.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.CinematicBackdropSlideshow
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.theme.eltarexStreamBottomListPadding

import kotlinx.coroutines.delay

/**
 * Entry composable; the view model defaults to a Hilt-provided instance, so callers normally pass
 * only the navigation and top-bar callbacks.
 */
@Composable
fun FavouritesScreen(
    onMovieClick: (String) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    topBarVisible: Boolean,
    model: FavouriteScreenViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so no state updates are drawn while
    // the screen is in the background.
    val stateFlow = model.uiState.collectAsStateWithLifecycle()
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF050505))
    ) {
        CinematicBackdropSlideshow()
        // Binding the state to a local lets the Ready branch read its lists through a smart cast.
        when (val state = stateFlow.value) {
            is FavouriteScreenUiState.Loading -> Loading(modifier = Modifier.fillMaxSize())
            is FavouriteScreenUiState.Ready -> {
                // Remembered so the same requester stays attached to the content Box across
                // recompositions.
                val contentFocusRequester = remember { FocusRequester() }
                // Give the content a moment to be laid out before pulling focus into it
                LaunchedEffect(Unit) {
                    delay(200)
                    // requestFocus throws if the requester is not yet attached to a composed node,
                    // so the failure is swallowed rather than crashing the screen.
                    runCatching { contentFocusRequester.requestFocus() }
                }
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(contentFocusRequester)
                        .focusGroup()
                ) {
                    Catalog(
                        favouriteMovieList = state.favouriteMovieList,
                        allFavourites = state.allFavourites.ifEmpty { state.favouriteMovieList },
                        selectedFilterList = state.selectedFilterList,
                        onMovieClick = onMovieClick,
                        onScroll = onTopBarVisibilityChange,
                        onSelectedFilterListUpdated = remember(model) {
                            model::updateSelectedFilterList
                        },
                        isTopBarVisible = topBarVisible,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

/**
 * Centered placeholder shown inside the grid when the filtered list is empty; the icon has no
 * content description because the two texts carry the message.
 */
@Composable
private fun EmptyFavouritesState(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.FavoriteBorder,
                contentDescription = null,
                modifier = Modifier.size(96.dp),
                tint = Color.White.copy(alpha = 0.25f)
            )
            Text(
                text = stringResource(R.string.favorites_empty_title),
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
            // Adds to the 16dp column spacing on both sides, so the title and subtitle end up 16 +
            // 4 + 16 = 36dp apart.
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.favorites_empty_subtitle),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White.copy(alpha = 0.55f),
                    lineHeight = 22.sp
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Lays out the favourites grid, sizes it for mobile or large screens, and links grid scrolling
 * with the top bar in both directions.
 */
@Composable
private fun Catalog(
    favouriteMovieList: List<Movie>,
    allFavourites: List<Movie>,
    selectedFilterList: FilterList,
    onMovieClick: (String) -> Unit,
    onScroll: (Boolean) -> Unit,
    onSelectedFilterListUpdated: (FilterList) -> Unit,
    isTopBarVisible: Boolean,
    modifier: Modifier = Modifier
) {
    val filteredMoviesGridState = rememberLazyGridState()

    // True only while the first item is at the top and scrolled less than 100px. For example,
    // offset 99 gives true, 100 gives false, and any later first item gives false. derivedStateOf
    // makes readers react only when this boolean flips.
    val shouldShowTopBar by remember {
        derivedStateOf {
            filteredMoviesGridState.firstVisibleItemIndex == 0 &&
                filteredMoviesGridState.firstVisibleItemScrollOffset < 100
        }
    }

    // Keyed on the boolean, so onScroll fires once on first composition and then once per flip,
    // not on every scroll frame.
    LaunchedEffect(shouldShowTopBar) { onScroll(shouldShowTopBar) }

    // When the parent shows the top bar, the grid animates back to the first item so the header
    // and pills come into view.
    LaunchedEffect(isTopBarVisible) {
        if (isTopBarVisible) {
            filteredMoviesGridState.animateScrollToItem(0)
        }
    }

    // Shared focus target: the type pills attach it, and the first card row points "up" at it.
    val pillFR = remember { FocusRequester() }
    val tab = selectedFilterList.toFavouriteTab()

    BoxWithConstraints(modifier = modifier) {
        val isMobile = isMobileDevice() || maxWidth < 620.dp
        // On mobile, columns follow the width in 360dp steps, clamped to 1–3. For example, 300dp
        // gives 0, clamped to 1; 800dp gives 2; 1200dp gives 3.33, truncated to 3. Large screens
        // always use 3.
        val gridColumns = if (isMobile) (maxWidth / 360.dp).toInt().coerceIn(1, 3) else 3
        val horizPadding = if (isMobile) 12.dp else 28.dp
        val outerPadding = if (isMobile) {
            PaddingValues(
                start = 12.dp,
                top = 12.dp,
                end = 12.dp,
                bottom = eltarexStreamBottomListPadding
            )
        } else {
            PaddingValues(start = 56.dp, top = 56.dp, end = 56.dp, bottom = 80.dp)
        }

        // On larger screens, moving up from the first row of cards lands on the type pills
        val itemModifier: (Int) -> Modifier = remember(isMobile, gridColumns) {
            { index ->
                if (!isMobile && index < gridColumns) {
                    // With three columns, only indexes 0, 1 and 2 get this redirect.
                    Modifier.focusProperties { up = pillFR }
                } else {
                    Modifier
                }
            }
        }

        // The extra grid content is rebuilt only when one of these keys changes. pillFR is left
        // out because it is remembered once for this composable.
        val gridContent: LazyGridScope.() -> Unit = remember(
            allFavourites,
            isMobile,
            tab,
            onSelectedFilterListUpdated,
            favouriteMovieList
        ) {
            {
                // Fixed keys keep item identity stable across rebuilds, and maxLineSpan stretches
                // each item across the whole row whatever the column count.
                item(key = "fav_header", span = { GridItemSpan(maxLineSpan) }) {
                    FavouritesHeroHeader(allFavourites, isMobile)
                }
                item(key = "fav_filters", span = { GridItemSpan(maxLineSpan) }) {
                    // The pills report a tab, which is converted back to a FilterList before it
                    // reaches the view model.
                    FavouritesTypePills(
                        tab,
                        isMobile,
                        pillFR,
                        { typeTab ->
                            onSelectedFilterListUpdated(typeTab.toFilterList())
                        }
                    )
                }
                // Added only when the filtered list has no movies, so the header and pills still
                // show above the placeholder.
                if (favouriteMovieList.isEmpty()) {
                    item(key = "fav_empty", span = { GridItemSpan(maxLineSpan) }) {
                        EmptyFavouritesState(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(if (isMobile) 300.dp else 340.dp)
                        )
                    }
                }
            }
        }

        // focusRestorer returns focus to the previously focused child when focus re-enters the
        // grid. Status-bar padding is applied only on mobile layouts.
        FilteredMoviesGrid(
            state = filteredMoviesGridState,
            movieList = favouriteMovieList,
            onMovieClick = onMovieClick,
            contentPadding = outerPadding,
            modifier = Modifier
                .fillMaxSize()
                .then(if (isMobile) Modifier.statusBarsPadding() else Modifier)
                .focusRestorer(),
            columns = gridColumns,
            spacing = horizPadding,
            cardModifier = itemModifier,
            content = gridContent
        )
    }
}
