package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveEpgGridOverlay
import com.eltarex.stream.presentation.screens.videoPlayer.components.LiveZapperViewModel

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
        // The zapper loads only once per instance, so this first load opens the guide on the
        // selected category.
        val zapper: LiveZapperViewModel = hiltViewModel()
        remember(zapper) { zapper.load(null, initialCategoryId) }
        LiveEpgGridOverlay(
            null,
            onTune,
            onDismiss,
            viewModel = zapper
        )
    }
}

private fun setShowGuide(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
