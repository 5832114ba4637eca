package com.eltarex.stream.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * [parentModifier] goes on a lazy row or grid, [childModifier] on its first item: focus entering
 * the container returns to the item focused last, or goes to the first item the first time.
 */
data class FocusRequesterModifiers(
    val parentModifier: Modifier,
    val childModifier: Modifier,
)

@Composable
fun createInitialFocusRestorerModifiers(): FocusRequesterModifiers {
    val firstChild = remember { FocusRequester() }
    return remember(firstChild) {
        FocusRequesterModifiers(
            parentModifier = Modifier.focusRestorer(firstChild),
            childModifier = Modifier.focusRequester(firstChild),
        )
    }
}

/**
 * Requests focus the first time the element is placed; [isVisible] records that it happened, so
 * later placements (scrolling back, recomposition) leave focus alone.
 */
@Composable
fun Modifier.focusOnInitialVisibility(isVisible: MutableState<Boolean>): Modifier {
    val focusRequester = remember { FocusRequester() }
    return focusRequester(focusRequester)
        .onGloballyPositioned {
            if (!isVisible.value) {
                isVisible.value = true
                runCatching { focusRequester.requestFocus() }
            }
        }
}
