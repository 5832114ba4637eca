/*
 * Shows every continue-watching movie from a Hilt-provided view model as a full-screen grid under
 * a header with the row title and item count. The composable collects the view model's items and
 * loading flows and picks one of three content branches: a loading indicator, an empty
 * placeholder, or an adaptive grid of cards. Whether the device is mobile sets the card width and
 * forces the compact layout. The first card gets initial focus through one remembered flag, and
 * back presses go to the caller's callback.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.ContinueWatchingCard
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.utils.rememberChildPadding
import com.eltarex.stream.presentation.theme.eltarexStreamBottomListPadding
import com.eltarex.stream.presentation.utils.focusOnInitialVisibility

private val BrandRed = Color(0xFFE50914)

@Composable
fun ContinueWatchingAllScreen(
    onMovieClick: (Movie) -> Unit,
    onBackPressed: () -> Unit,
    model: ContinueWatchingAllViewModel = hiltViewModel(),
) {
    // Both flows are collected with lifecycle awareness, so collection stops while the screen is
    // below the started state.
    val items by model.items.collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()
    val padding = rememberChildPadding()
    // This single state object is handed only to the first card's focusOnInitialVisibility
    // modifier; remember keeps the same object across recompositions instead of creating a fresh
    // false flag each pass.
    val isFirstVisible = remember { mutableStateOf(false) }

    // The mobile check is read once here, and isTv is its inverse, which is passed to every card.
    val mobile = isMobileDevice()
    val isTv = !mobile
    // Narrower cards on mobile (258dp), wider elsewhere (320dp)
    val cardWidth = if (mobile) 258.dp else 320.dp

    // While this screen is composed, system back is routed to onBackPressed instead of the default
    // handling.
    BackHandler(onBack = onBackPressed)

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Mobile is always compact; elsewhere a 600dp-wide window is compact (20dp header top
        // padding, 22dp icon), while a 960dp window uses padding.top times 2.5 and a 26dp icon.
        val isCompact = if (isMobileDevice()) true else maxWidth < 620.dp

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Header ────────────────────────────────────────────
            Row(
                modifier = Modifier.padding(
                    start = padding.start, top = if (isCompact) 20.dp else padding.top * 2.5f,
                    end = padding.end, bottom = 12.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayCircleOutline,
                    contentDescription = null,
                    modifier = Modifier.size(if (isCompact) 22.dp else 26.dp),
                    tint = BrandRed,
                )
                Text(
                    text = stringResource(R.string.home_row_continue_watching),
                    style = MaterialTheme.typography.headlineSmall.copy(
                        color = Color.White, fontWeight = FontWeight.Bold,
                    ),
                )
                // The count suffix appears only when there is something to count, so seven items
                // show "· 7" and an empty list shows no suffix.
                if (items.isNotEmpty()) {
                    Text(
                        text = "· ${items.size}",
                        color = Color.White.copy(alpha = 0.45f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }

            // ── Content ───────────────────────────────────────────
            when {
                // The order of the branches matters: a spinner shows only while loading with no
                // items yet, so already-loaded items keep showing the grid during a reload, and an
                // empty list shows the placeholder only once loading has finished.
                loading && items.isEmpty() -> Loading(modifier = Modifier.fillMaxSize())
                items.isEmpty() -> EmptyState()
                else -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(cardWidth),
                    contentPadding = PaddingValues(
                        start = padding.start, top = 0.dp,
                        end = padding.end, bottom = eltarexStreamBottomListPadding,
                    ),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Keying by movie id keeps each cell's state attached to its movie when the
                    // list changes; a LazyVerticalGrid rejects duplicate keys, so ids must be
                    // unique within items.
                    itemsIndexed(items, key = { _, m -> m.id }) { index, item ->
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            // GridCells.Adaptive fits as many columns as the width allows: with a
                            // 320dp minimum and 14dp spacing, 1000dp of content width gives
                            // (1000+14)/(320+14) ≈ 3 columns. The cells stretch past the card
                            // width, and the surrounding Box centers the card inside its cell.
                            ContinueWatchingCard(
                                movie = item,
                                onClick = { onMovieClick(item) },
                                isTv = isTv,
                                modifier = if (index == 0)
                                    Modifier.focusOnInitialVisibility(isFirstVisible)
                                else Modifier,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EmptyState() {
    // The placeholder fills the space left below the header and centers its content there.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Filled.PlayCircleOutline,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.White.copy(alpha = 0.2f),
            )
            // The placeholder reuses the row title string as its text rather than showing a
            // separate empty message.
            Text(
                text = stringResource(R.string.home_row_continue_watching),
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
