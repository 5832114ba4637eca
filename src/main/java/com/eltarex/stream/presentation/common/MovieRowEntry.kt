package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

/**
 * Content of one indexed item of the lazy row: picks the focus requester of the item,
 * weights it inside [columnScope], resolves the audio label and shows it via [MoviesRowItem]
 * with a remembered [MovieSelectionHandler].
 */
@Composable
fun LazyItemScope.MovieRowEntry(
    index: Int,
    items: List<Movie>,
    focusTrackerKey: String?,
    lastClickedId: String?,
    lastClickedFR: FocusRequester,
    firstItem: FocusRequester,
    columnScope: ColumnScope,
    audioLabelOverride: String?,
    showAudioBadge: Boolean,
    lazyRow: FocusRequester,
    tracker: LastClickedTracker?,
    onMovieSelected: (Movie) -> Unit,
    showItemTitle: Boolean,
    showIndexOverImage: Boolean,
    itemDirection: ItemDirection,
) {
    val movie = items[index]

    // The last clicked match is checked first, so when item 0 was last clicked, firstItem is
    // attached to no item.
    val rowItemModifier = when {
        // The last clicked item gets lastClickedFR, otherwise the first item gets firstItem.
        focusTrackerKey != null && movie.id == lastClickedId -> Modifier
            .focusRequester(lastClickedFR)
        index == 0 -> Modifier.focusRequester(firstItem)
        else -> Modifier
    }

    // weight is only defined in ColumnScope, so it is applied inside that scope.
    val cardModifier = with(columnScope) {
        rowItemModifier.weight(1f)
    }

    // Audio tag: override first, then the movie's own label, then name-based inference
    // when the badge is shown.
    val label = audioLabelOverride ?: movie.audioLabel ?: if (showAudioBadge) {
        // When showAudioBadge is false and no override or movie label exists, label stays null.
        inferAudioLabel(movie.name)
    } else null

    // The handler is rebuilt only when one of these keys changes, and the movie is passed on each
    // click.
    val onItemClick = remember(lazyRow, focusTrackerKey, tracker, onMovieSelected) {
        MovieSelectionHandler(
            lazyRow = lazyRow,
            focusTrackerKey = focusTrackerKey,
            onMovieSelected = onMovieSelected,
            tracker = tracker
        )
    }

    MoviesRowItem(
        index = index,
        movie = movie,
        onMovieSelected = onItemClick,
        showItemTitle = showItemTitle,
        showIndexOverImage = showIndexOverImage,
        modifier = cardModifier,
        direction = itemDirection,
        audioLabel = label,
    )
}
