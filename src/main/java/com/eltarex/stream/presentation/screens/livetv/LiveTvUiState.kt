/*
 * Gives each screen state its own subtype, so a when over LiveTvUiState must handle all four.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto

sealed class LiveTvUiState {
    data object Loading : LiveTvUiState()

    data class Ready(
        val categories: List<LiveCategoryDto>,
        val selectedCategory: LiveCategoryDto?,
        val channels: List<LiveChannelDto>,
        val isLoadingChannels: Boolean = false,
    ) : LiveTvUiState()

    data class NoIptv(val reason: String, val message: String) : LiveTvUiState()

    data class Error(val message: String) : LiveTvUiState()
}
