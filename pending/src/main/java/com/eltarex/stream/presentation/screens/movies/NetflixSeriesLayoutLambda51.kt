/*
 * Carries twenty-six values as one Function2<Composer?, Int, Unit> object so they can be handed to
 * Compose as content. Invoking it calls netflixSeriesLayoutContent51 with every field in
 * declaration order, then the Composer and Int it received. Its fields are read-only, and it does
 * no work beyond that single forwarding call.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color

import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

internal class NetflixSeriesLayoutLambda51(
    private val details: MovieDetails,
    private val color: Color?,
    private val seasonIndex: Int,
    private val episodeCount: Int,
    private val isSelected: Boolean,
    private val isCurrent: Boolean,
    private val focusRequester: FocusRequester?,
    private val shareFocusRequester: FocusRequester,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onPlay: () -> Unit,
    private val onDownload: () -> Unit,
    private val onShare: () -> Unit,
    private val progress: Int?,
    private val isLiked: Boolean,
    private val onLike: () -> Unit,
    private val reactions: ReactionsState,
    private val onReact: (EngagementType) -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val rating: Float?,
    private val startIndex: Int,
    private val endIndex: Int,
    private val rowIndex: Int,
    private val columnIndex: Int,
) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Six () -> Unit callbacks and six Int values sit in the argument list, several of them
        // adjacent. Moving a field or an argument would compile yet wire a handler or index to the
        // wrong slot. color, focusRequester, progress and rating may be null and are passed on
        // unchecked.
        netflixSeriesLayoutContent51(
            details,
            color,
            seasonIndex,
            episodeCount,
            isSelected,
            isCurrent,
            focusRequester,
            shareFocusRequester,
            onClick,
            onLongClick,
            onPlay,
            onDownload,
            onShare,
            progress,
            isLiked,
            onLike,
            reactions,
            onReact,
            onSelect,
            title,
            subtitle,
            rating,
            startIndex,
            endIndex,
            rowIndex,
            columnIndex,
            p1,
            p2
        )
    }
}
