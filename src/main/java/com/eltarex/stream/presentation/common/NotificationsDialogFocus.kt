/*
 * Moves focus to the first notification card: returns at once when the list is empty, otherwise
 * waits 200 ms, then requests focus, ignoring any exception thrown.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.NotificationItemDto
import kotlinx.coroutines.delay

private suspend fun requestFirstItemFocus(
    serverItems: MutableState<List<NotificationItemDto>>,
    firstItemFR: FocusRequester,
) {
    if (serverItems.value.isEmpty()) return
    delay(200)
    runCatching { firstItemFR.requestFocus() }
}
