/*
 * Renders the story-mode toggle with a caption built from story and count. A click calls
 * onToggleStory, then starts a scroll of listState back to item 0 in scope. Any focus gain on the
 * toggle sets leftFocusedFirst to true.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.eltarex.stream.presentation.common.StoryState
import com.eltarex.stream.presentation.common.StoryToggleTv
import com.eltarex.stream.presentation.common.storyCaption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Toggle modalità storia: al click riporta la lista in cima. */
@Composable
internal fun LazyItemScope.EpisodesStoryToggleItem(
    storyOn: Boolean,
    story: StoryState,
    count: Int,
    onToggleStory: () -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    leftFocusedFirst: MutableState<Boolean>,
) {
    val label = storyCaption(story, count)
    // Keyed on the callback, scope and list state, so the lambda stays stable while they are
    // unchanged.
    val toggle = remember(onToggleStory, scope, listState) {
        {
            onToggleStory()
            // The scroll runs in a coroutine and is not awaited, so onToggle returns before it
            // ends.
            scope.launch { listState.scrollToItem(0) }
            // Makes the lambda yield Unit rather than the Job returned by launch.
            Unit
        }
    }
    StoryToggleTv(
        on = storyOn,
        caption = label,
        onToggle = toggle,
        modifier = Modifier.onFocusChanged { st ->
            if (st.isFocused) leftFocusedFirst.value = true
        },
    )
}
