package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

/**
 * If cancelled during the 240 ms delay, focus is never requested.
 */
internal suspend fun daznGoContentFocusEffect(focusRequester: FocusRequester) {
    // Move focus to the content after a short delay; a failing request is ignored.
    delay(240)
    runCatching {
        focusRequester.requestFocus()
    }
}
