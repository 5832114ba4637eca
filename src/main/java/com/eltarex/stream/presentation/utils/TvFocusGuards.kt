package com.eltarex.stream.presentation.utils

import android.util.Log
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type

/**
 * [focusGroup] + [focusRestorer] for a vertical list. Up cannot leave the list
 * unless [atTopProvider] reports the top; when [onUpAtTop] is given, an Up key
 * press at the top is consumed and handed to it instead. Down and Right exits
 * can optionally be blocked.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.tvLazyColumnUpGuard(
    atTopProvider: () -> Boolean,
    onUpAtTop: (() -> Unit)? = null,
    blockDownExit: Boolean = false,
    blockRightExit: Boolean = false,
): Modifier = this
    .focusGroup()
    .focusRestorer()
    .then(
        onUpAtTop?.let { cb ->
            Modifier.onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp && atTopProvider()) {
                    Log.d("Mugi-UpNav", "tvLazyColumnUpGuard UP fired → onUpAtTop()")
                    cb()
                    // Returning true consumes the Up press here, so focus search never runs and
                    // focus stays put while the callback reacts.
                    true
                } else {
                    // Not consumed, so normal focus search and the exit rules below still decide
                    // the move.
                    false
                }
            }
        } ?: Modifier
    )
    .focusProperties {
        exit = { direction ->
            when {
                // Cancel holds focus inside while not at the top. At the top, Up exits normally,
                // unless onUpAtTop already consumed the press.
                direction == FocusDirection.Up && !atTopProvider() -> FocusRequester.Cancel
                direction == FocusDirection.Down && blockDownExit -> FocusRequester.Cancel
                direction == FocusDirection.Right && blockRightExit -> FocusRequester.Cancel
                else -> FocusRequester.Default
            }
        }
    }

/**
 * Wraps a row so its focused child can't exit the row to the right: the
 * press is cancelled and focus stays on the current target.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.tvRowKeepFocusInsideOnRight(): Modifier = this.focusProperties {
    // Only Right is blocked; every other direction exits normally.
    exit = { direction ->
        if (direction == FocusDirection.Right) FocusRequester.Cancel else FocusRequester.Default
    }
}

/**
 * Wraps a content area so its focused child can't exit Down, Up or Right;
 * every other direction, Left included, exits normally.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.tvContentKeepFocusInside(): Modifier = this.focusProperties {
    exit = { direction ->
        if (direction == FocusDirection.Down ||
            direction == FocusDirection.Up ||
            direction == FocusDirection.Right
        ) {
            // Cancel leaves focus on the current child instead of moving it out of the area.
            FocusRequester.Cancel
        } else {
            FocusRequester.Default
        }
    }
}
