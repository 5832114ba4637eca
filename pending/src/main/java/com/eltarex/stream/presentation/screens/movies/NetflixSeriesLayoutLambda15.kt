/*
 * Packs twenty-two values into one object of the Function2<Composer?, Int, Unit> shape that
 * Compose uses for composable content, so the values travel together until Compose invokes it.
 * Each call hands them, unchanged and in declaration order, to netflixSeriesLayoutContent15. The
 * Composer and Int that the caller supplies are appended last. The fields are read-only, and the
 * object does no work beyond this forwarding call.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color

import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

internal class NetflixSeriesLayoutLambda15(
    private val details: MovieDetails,
    private val color: Color?,
    private val seasonIndex: Int,
    private val episodeCount: Int,
    private val isSelected: Boolean,
    private val isCurrent: Boolean,
    private val focusRequester: FocusRequester?,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onPlay: () -> Unit,
    private val onDownload: () -> Unit,
    private val progress: Int?,
    private val isLiked: Boolean,
    private val reactions: ReactionsState,
    private val onReact: (EngagementType) -> Unit,
    private val onShare: (Any?) -> Unit,
    private val title: String,
    private val subtitle: String,
    private val rating: Float?,
    private val startIndex: Int,
    private val endIndex: Int,
    private val rowIndex: Int,
) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Arguments are positional, and many neighbours share a type: four () -> Unit callbacks,
        // three trailing Ints, two Booleans and two Strings. Reordering fields or arguments would
        // still compile but would feed the wrong value. Nullable values such as color, progress
        // and rating pass through with no checks here.
        netflixSeriesLayoutContent15(
            details,
            color,
            seasonIndex,
            episodeCount,
            isSelected,
            isCurrent,
            focusRequester,
            onClick,
            onLongClick,
            onPlay,
            onDownload,
            progress,
            isLiked,
            reactions,
            onReact,
            onShare,
            title,
            subtitle,
            rating,
            startIndex,
            endIndex,
            rowIndex,
            p1,
            p2
        )
    }
}
