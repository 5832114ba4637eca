/*
 * Renders the viewing-history part of the profile screen. It shows a header with an item count and
 * a clear-all button, a line of explanation, and then either an empty-state placeholder or a lazy
 * grid of poster cards. The list comes from CronologiaViewModel's history flow. Tapping a card
 * opens the detail only for items still marked available. Each card's delete calls
 * viewModel.delete, and clear-all goes through a confirmation dialog whose confirm calls
 * viewModel.clearAll. Padding, grid columns, spacing and some font sizes all switch on one compact
 * flag, worked out from the device type and the available width.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.sanitizeContentTitle
import com.eltarex.stream.presentation.common.tvTouchClick

// The header icon and the destructive confirm button use the package's shared BrandRed accent.

/**
 * Sezione Cronologia: griglia dei contenuti visti. Tap card → dettaglio
 * VOD (solo se ancora disponibile); rimozione singola tramite
 * [MovieCard]; pulsante per svuotare tutta la cronologia con conferma.
 */
@Composable
fun CronologiaSection(
    onMovieClick: (String) -> Unit = {},
    viewModel: CronologiaViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so updates stop while the screen is below the started
    // state. Every recomposition reads the latest list, and each delete or clear shows up through
    // this state.
    val history by viewModel.history.collectAsStateWithLifecycle()
    // Kept with remember, not rememberSaveable, so an open dialog closes after a configuration
    // change. The header button sets it, and both dialog callbacks clear it.
    var showClearConfirm by remember { mutableStateOf(false) }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Compact when running on a mobile device or when the width is under 620dp. A 960dp-wide
        // non-mobile screen therefore gets the wide layout.
        val compact = isMobileDevice() || maxWidth < 620.dp
        val horizontalPadding = if (compact) 20.dp else 56.dp
        // In compact mode the grid fits as many cells of at least 108dp as it can. Otherwise the
        // column count is maxWidth divided by 168dp, truncated and clamped to 4..7. For example,
        // 960dp gives 5.71, so 5 columns; 1400dp gives 8 and is clamped to 7; 620dp gives 3 and is
        // raised to 4. maxWidth is measured before the horizontal padding is taken off.
        val columns = when {
            compact -> GridCells.Adaptive(108.dp)
            else -> GridCells.Fixed((maxWidth / 168.dp).toInt().coerceIn(4, 7))
        }

        // The dialog is declared after this Column inside the same BoxWithConstraints, so it never
        // takes part in the column's layout.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // ── Header ────────────────────────────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Left-hand group of icon, title and optional count. SpaceBetween in the outer row
                // pushes the clear button to the far edge.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Marked decorative with a null description, because the title next to it
                    // already names the section.
                    Icon(
                        imageVector = Icons.Filled.History,
                        contentDescription = null,
                        modifier = Modifier.size(if (compact) 20.dp else 22.dp),
                        tint = BrandRed,
                    )
                    Text(
                        text = stringResource(R.string.history_title),
                        style = MaterialTheme.typography.titleLarge.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    // The count is history.size, shown as "· 12" for twelve items, and is left out
                    // entirely for an empty list.
                    if (history.isNotEmpty()) {
                        Text(
                            text = "· ${history.size}",
                            color = Color.White.copy(alpha = 0.45f),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // With an empty history the button is not shown, so the confirmation dialog cannot
                // be opened from here. Both onClick and tvTouchClick only set the flag to true, so
                // firing both leaves the same result.
                if (history.isNotEmpty()) {
                    Button(
                        onClick = { showClearConfirm = true },
                        modifier = Modifier.tvTouchClick(onClick = { showClearConfirm = true }),
                        colors = ButtonDefaults.colors(
                            containerColor = Color.White.copy(alpha = 0.10f),
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.history_clear_all),
                            color = Color.White.copy(alpha = 0.85f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }

            // Shown in both states, so the explanation stays visible above the empty placeholder
            // too.
            Text(
                text = stringResource(R.string.history_explain),
                color = Color.White.copy(alpha = 0.55f),
                fontSize = if (compact) 11.sp else 12.sp,
                modifier = Modifier.padding(bottom = 16.dp),
            )

            // ── Griglia / Empty ──────────────────────────────────────────
            if (history.isEmpty()) {
                // Takes the remaining height of the column so its content can be centred in the
                // free space.
                EmptyState()
            } else {
                LazyVerticalGrid(
                    columns = columns,
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(if (compact) 14.dp else 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp),
                    contentPadding = PaddingValues(bottom = 24.dp),
                ) {
                    // vodItemId is the lazy key, so the history list must not hold two entries
                    // with the same id. Taps on unavailable items do nothing, and available ones
                    // pass the id to onMovieClick as a string.
                    itemsIndexed(history, key = { _, it -> it.vodItemId }) { _, item ->
                        CronologiaCard(
                            item = item,
                            onClick = {
                                if (item.available) onMovieClick(item.vodItemId.toString())
                            },
                            onDelete = { viewModel.delete(item.vodItemId) },
                        )
                    }
                }
            }
        }

        if (showClearConfirm) {
            // Confirm hides the dialog first and then asks the view model to clear. The grid
            // switches to the empty state once the history flow emits the new list.
            ClearHistoryConfirmDialog(
                onConfirm = {
                    showClearConfirm = false
                    viewModel.clearAll()
                },
                onDismiss = { showClearConfirm = false },
            )
        }
    }
}

/**
 * One grid cell with a 2:3 ratio. The poster falls back to the backdrop and then to a dark
 * placeholder, and an overlay is added when the content is no longer available.
 */
@Composable
private fun CronologiaCard(
    item: ViewHistoryItemDto,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    // Titolo ripulito prima del render.
    val displayTitle = remember(item.title, item.tmdbType) {
        // A null title is cleaned as an empty string. The boolean is true only when tmdbType is
        // exactly "tv".
        sanitizeContentTitle(item.title ?: "", item.tmdbType == "tv")
    }
    // The fallback only happens on null. A non-null but blank posterUrl stays blank after trim, so
    // the backdrop is not tried and the placeholder is drawn.
    val posterUrl = (item.posterUrl ?: item.backdropUrl ?: "").trim()

    // onClick and onDelete are passed by position. The aspect ratio sets the card's height from
    // the cell width that the grid gives it.
    MovieCard(
        onClick,
        onDelete,
        modifier = Modifier.aspectRatio(2f / 3f),
    ) {
        // ── Poster ───────────────────────────────────────────────
        if (posterUrl.isNotBlank()) {
            // Crop fills the whole 2:3 card even when the image has a different ratio. The cleaned
            // title serves as the accessibility description, and the 150 ms crossfade softens the
            // image's arrival.
            AsyncImage(
                model = ImageRequest.Builder(
                    LocalContext.current,
                )
                    .data(posterUrl)
                    .crossfade(150)
                    .build(),
                contentDescription = displayTitle,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Keeps the card the same size as a poster card when there is no usable URL.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF15131A)),
            )
        }

        // ── Overlay per contenuti non più disponibili ─────
        if (!item.available) {
            // Drawn only for unavailable items, which are the same items whose tap
            // CronologiaSection ignores.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.62f)),
                contentAlignment = Alignment.Center,
            ) {
                // The first padding keeps the pill 8dp away from the card edges. Clip and
                // background then draw the rounded pill, and the second padding spaces the text
                // inside it.
                Text(
                    text = stringResource(R.string.history_unavailable),
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.Black.copy(alpha = 0.55f))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

@Composable
private fun EmptyState() {
    // Fills the space it gets and centres its column within it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Dimmed icon, title and subtitle stacked with 10dp gaps and centred horizontally.
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Filled.History,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = Color.White.copy(alpha = 0.20f),
            )
            Text(
                text = stringResource(R.string.history_empty_title),
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = stringResource(R.string.history_empty_sub),
                color = Color.White.copy(alpha = 0.35f),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Modal confirmation for clearing all history. Its only outputs are the two callbacks, and all
 * state stays with the caller.
 */
@Composable
private fun ClearHistoryConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Auto-focus su "Annulla" appena il dialog appare, per la navigazione D-pad.
    val cancelFocus = remember { FocusRequester() }
    // With Unit as the key, this runs once each time the dialog enters the composition.
    // runCatching drops any failure from the focus request, so the dialog still opens and still
    // works by touch.
    LaunchedEffect(Unit) {
        runCatching { cancelFocus.requestFocus() }
    }
    // Back or an outside tap calls onDismiss, which only closes the dialog and leaves the history
    // untouched.
    Dialog(onDismissRequest = onDismiss) {
        // The width is fixed at 430dp. The clip comes before the background so the fill follows
        // the rounded corners, and the border is drawn with the same shape.
        Box(
            modifier = Modifier
                .width(430.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF161616))
                .border(
                    1.dp,
                    Color.White.copy(alpha = 0.10f),
                    RoundedCornerShape(20.dp),
                )
                .padding(28.dp),
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title and subtitle are centred by the column. The spacers give 10dp and 24dp of
                // vertical rhythm.
                Text(
                    text = stringResource(R.string.history_clear_confirm_title),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.history_clear_confirm_sub),
                    color = Color.White.copy(alpha = 0.60f),
                    fontSize = 14.sp,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The focus requester is attached here, so D-pad users start on the harmless
                    // choice and must move on purpose to the destructive one.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier
                            .focusRequester(cancelFocus)
                            .tvTouchClick(onClick = onDismiss),
                    ) { Text(stringResource(R.string.cancel)) }
                    // The confirm action uses BrandRed, the same accent as the header icon, to
                    // mark it as destructive.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.tvTouchClick(onClick = onConfirm),
                        colors = ButtonDefaults.colors(
                            containerColor = BrandRed,
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.history_clear_confirm_action),
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }
            }
        }
    }
}
