/*
 * Renders one row of the episode list and handles its D-pad keys. The visible position k maps
 * through vis to an offset i, and base plus i gives the absolute episode index used for the story
 * level and the click callbacks. Holding up or down jumps through vis in growing steps. Each jump
 * records its target in shared state and launches a coroutine that scrolls to the target and
 * focuses it.
 */
package com.eltarex.stream.presentation.screens.movies

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.presentation.common.StoryGapLabel
import com.eltarex.stream.presentation.common.StoryState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Contenu d'un item de la liste des épisodes : ligne d'épisode (focus, progression, niveau
 * d'histoire, étiquette d'écart en mode histoire) + gestion de la navigation D‑pad
 * (saut accéléré en maintien haut/bas, haut vers le héros, gauche vers la colonne gauche).
 */
internal class EpisodeItemContent(
    private val vis: List<Int>,
    private val episodes: List<EpisodeStream>,
    private val base: Int,
    private val storyOnly: Boolean,
    private val story: StoryState?,
    private val progresses: Map<Int, Float>,
    private val resumeK: Int,
    private val resumeFR: FocusRequester,
    private val jumpFR: FocusRequester,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onUpToHero: () -> Unit,
    private val hasLeft: Boolean,
    private val focusLeft: () -> Unit,
    private val onEpisodeClick: (Int) -> Unit,
    private val onEpisodeLongClick: (Int) -> Unit,
    private val jumpTo: MutableIntState,
    private val lastJumpAt: MutableLongState,
    private val fastIdx: MutableIntState,
    private val fastTick: MutableIntState,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, k: Int) {
        val i = vis[k]
        val e = episodes[base + i]
        // In story mode this counts the episodes hidden before this row. For example, with vis =
        // [0, 3, 4] and k = 1, i is 3 and gap = 3 - (0 + 1) = 2.
        val gap = if (storyOnly) i - (if (k > 0) vis[k - 1] + 1 else 0) else 0
        if (gap > 0) StoryGapLabel(gap, 64.dp)
        // The level is -1 when there is no story state.
        val lvl = story?.level(base + i) ?: -1
        // The displayed number is 1-based within the block, not offset by base.
        val ep = i + 1
        // Progress is looked up by the episode's own index, not its position, and defaults to 0
        // when absent.
        val prog = progresses[e.index] ?: 0f
        // Only the resume row gets resumeFR. jumpFR goes to whichever row matches jumpTo, so it
        // moves when a jump updates that value.
        val focusMod = Modifier
            .then(if (i == resumeK) Modifier.focusRequester(resumeFR) else Modifier)
            .then(if (i == jumpTo.intValue) Modifier.focusRequester(jumpFR) else Modifier)
        // lastJumpAt, fastIdx, fastTick and jumpTo are state holders read at event time, so the
        // remembered handler sees current values without using them as keys.
        val onKey = remember(k, i, vis, scope, listState, onUpToHero, hasLeft, focusLeft) {
            { ev: KeyEvent ->
                when {
                    ev.type != KeyEventType.KeyDown -> false
                    // Saut accéléré plafonné : 90 ms min entre sauts.
                    ev.nativeKeyEvent.repeatCount > 0 &&
                        (ev.key == Key.DirectionUp || ev.key == Key.DirectionDown) -> {
                        val now2 = SystemClock.uptimeMillis()
                        // A throttled repeat still returns true, which consumes it so the default
                        // focus move does not run.
                        if (now2 - lastJumpAt.longValue < 90L) true else {
                            lastJumpAt.longValue = now2
                            val hold = ev.nativeKeyEvent.repeatCount
                            // repeatCount 1–5 steps 1, 6–15 steps 5, and 16 or more steps 10. For
                            // example, k = 3 moving down with repeat 8 gives nk = 8, clamped to
                            // the last visible position.
                            val step = if (hold < 6) 1 else if (hold < 16) 5 else 10
                            val dir = if (ev.key == Key.DirectionDown) 1 else -1
                            val nk = (k + dir * step).coerceIn(0, vis.size - 1)
                            val ni = vis[nk]
                            // At the list edge the clamp gives back the same row, so nothing is
                            // launched but the key is still consumed.
                            if (ni != i) {
                                // Saut accéléré : mémorise l'épisode visé et signale un nouveau saut.
                                fastIdx.intValue = ni; fastTick.intValue += 1
                                scope.launch { focusTargetAfterScroll(ni, listState, nk, jumpTo, jumpFR) }
                            }
                            true
                        }
                    }
                    // Repeated up presses at k = 0 are caught by the jump branch above, so only a
                    // fresh press reaches the hero.
                    ev.key == Key.DirectionUp && k == 0 -> { onUpToHero(); true }
                    ev.key == Key.DirectionLeft && hasLeft -> { focusLeft(); true }
                    else -> false
                }
            }
        }
        // Both callbacks receive the absolute index base + i.
        val onClick = remember(base, i, onEpisodeClick) { { onEpisodeClick(base + i) } }
        val onLongClick = remember(base, i, onEpisodeLongClick) { { onEpisodeLongClick(base + i) } }
        NetflixEpisodeRow(
            episode = e,
            number = ep,
            progress = prog,
            onClick = onClick,
            onLongClick = onLongClick,
            modifier = focusMod.onPreviewKeyEvent(onKey),
            isCurrent = false,
            storyLevel = lvl,
        )
    }
}
