/*
 * Adds one LineCard per line of a ready state to a lazy list, flagging the selected and preferred
 * lines and routing taps to the view model.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

internal fun LazyListScope.myLinesItems(
    s: MyLinesUiState.Ready,
    compact: Boolean,
    viewModel: MyLinesViewModel,
) {
    // No key is given, so each card is identified by its list position.
    items(s.lines) { line ->
        LineCard(
            line,
            line.lineId == s.selectedLineId,
            line.lineId == s.preferredLineId,
            compact,
            MyLinesSelectAction(viewModel, line),
        )
    }
}
