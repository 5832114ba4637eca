package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveEpgGridOverlay

/**
 * EPG guide overlay opened on the selected category. Tuning a channel or
 * dismissing closes the guide.
 */
internal class LiveTvScreenGuideOverlay(
    private val state: LiveTvUiState,
    private val playChannel: (LiveChannelDto) -> Unit,
    private val showGuide: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // Valid only in the Ready state; any other state throws ClassCastException.
        val ready = state as LiveTvUiState.Ready
        // Null when no category is selected.
        val initialCategoryId = ready.selectedCategory?.categoryId
        val onTune = remember(playChannel) {
            { channel: LiveChannelDto, _: String ->
                setShowGuide(showGuide, false)
                playChannel(channel)
            }
        }
        val onDismiss = remember { { setShowGuide(showGuide, false) } }
        LiveEpgGridOverlay(
            null,
            onTune,
            onDismiss,
            initialCategoryId
        )
    }
}

private fun setShowGuide(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
