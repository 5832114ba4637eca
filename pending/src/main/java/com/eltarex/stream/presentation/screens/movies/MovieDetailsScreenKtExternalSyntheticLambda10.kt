/*
 * Stores every argument of one movieDetailsScreenContent call and replays that call when invoked
 * with a Composer and one more changed value. Its (Composer, Int) -> Unit shape is the form
 * Compose uses for a composable body that it can run again. Each run reuses the same details,
 * episode list, selection state, labels and callbacks.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieDetails

// Wrapper for lambda/internal function
private class MovieDetailsScreenKtExternalSyntheticLambda10(
    private val details: MovieDetails,
    private val items: List<Episode>,
    private val isExpanded: Boolean,
    private val selectedIndex: Int?,
    private val isSaved: Boolean,
    private val reactions: ReactionsState,
    private val onReaction: (String) -> Unit,
    private val labels: Map<String, String>,
    private val onItemClick: (Episode, Int) -> Unit,
    private val onItemLongClick: (Episode, Boolean) -> Unit,
    private val onPlay: () -> Unit,
    private val onShare: () -> Unit,
    private val onCastClick: (MovieCast) -> Unit,
    private val onCastLongClick: (MovieCast, Boolean) -> Unit,
    private val onSeasonSelected: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val onReport: (String) -> Unit,
    private val onRate: (Int) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : Function2<Composer, Int, Unit> {
    /**
     * changed, changed1 and changed2 were fixed when this object was built, while changed3 comes
     * from the caller on each invoke; all four are passed through unchanged.
     */
    override fun invoke(composer: Composer, changed3: Int) {
        // Each stored field goes to the parameter of the same name, so a parameter added to
        // movieDetailsScreenContent needs a matching field and constructor argument here too.
        movieDetailsScreenContent(
            details = details,
            items = items,
            isExpanded = isExpanded,
            selectedIndex = selectedIndex,
            isSaved = isSaved,
            reactions = reactions,
            onReaction = onReaction,
            labels = labels,
            onItemClick = onItemClick,
            onItemLongClick = onItemLongClick,
            onPlay = onPlay,
            onShare = onShare,
            onCastClick = onCastClick,
            onCastLongClick = onCastLongClick,
            onSeasonSelected = onSeasonSelected,
            onBack = onBack,
            onReport = onReport,
            onRate = onRate,
            modifier = modifier,
            changed = this.changed,
            changed1 = this.changed1,
            changed2 = this.changed2,
            composer = composer,
            changed3 = changed3
        )
    }
}
