/*
 * Scrolls the results list back to its first item, waits briefly, then focuses the text field and
 * asks for the software keyboard.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

internal suspend fun SearchResultFocusEffect(
    lazyColumnState: LazyListState,
    tfFocusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    lazyColumnState.animateScrollToItem(0)
    delay(60)
    // Because runCatching swallows any failure here, the keyboard request still runs.
    runCatching { tfFocusRequester.requestFocus() }
    runCatching { keyboardController?.show() }
}
