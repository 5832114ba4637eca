/*
 * Shows the story-mode toggle chip as one lazy-list item. Its on state mirrors the shared
 * storyOnly flag, its caption comes from the story state and the episode count, and taps are
 * routed to toggleStory.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.presentation.common.StoryState
import com.eltarex.stream.presentation.common.StoryToggleChip
import com.eltarex.stream.presentation.common.storyCaption

/** Story mode toggle chip. Caption comes from [storyCaption]. */
internal class StoryToggleItem(
    private val story: StoryState?,
    private val currentEpisodes: List<EpisodeStream>,
    private val toggleStory: () -> Unit,
    private val storyOnly: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // The story is force-unwrapped, so this item must only be emitted while a StoryState
        // exists; otherwise composition throws a NullPointerException.
        StoryToggleChip(
            on = storyOnly.value,
            caption = storyCaption(story!!, currentEpisodes.size),
            onToggle = toggleStory,
        )
    }
}
