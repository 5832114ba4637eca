/*
 * Builds the mark-as-watched toggle button in either a larger labeled form or a compact one. The
 * caller passes the current watched flag, the toggle callback and both toast texts. The button
 * switches its icon, description and green tint on that flag, and a click runs the toggle.
 */
package com.eltarex.stream.presentation.screens.movies

import android.content.Context
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R

// ── Marquer vu ────────────────────────────────────────────────────────────────
internal class MarkWatchedAction(
    private val isMarkedWatched: Boolean,
    private val onToggleMarkWatched: () -> Unit,
    private val labeled: Boolean,
    private val ctx: Context,
    private val msgWatchedUnmarked: String,
    private val msgWatchedMarked: String,
    private val actionKeys: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Only the labeled form takes actionKeys and the 54 dp size; the compact form uses a plain
        // Modifier at 46 dp.
        HeroActionCircle(
            active = isMarkedWatched,
            activeIcon = Icons.Filled.CheckCircle,
            inactiveIcon = Icons.Filled.Check,
            contentDescription = if (isMarkedWatched) stringResource(R.string.movie_watched_already_cd) else stringResource(R.string.movie_watched_mark_cd),
            activeTint = Color(0xFF1F8B4C),
            onClick = {
                onToggleMarkWatched()
                // The labeled variant shows its own state, so only the compact one gets a toast
                if (!labeled) {
                    // The text comes from the flag captured before toggling, so clicking an
                    // unwatched title shows msgWatchedMarked.
                    Toast.makeText(ctx, if (isMarkedWatched) msgWatchedUnmarked else msgWatchedMarked, Toast.LENGTH_SHORT).show()
                }
            },
            modifier = if (labeled) actionKeys else Modifier,
            size = if (labeled) 54.dp else 46.dp,
        )
    }
}
