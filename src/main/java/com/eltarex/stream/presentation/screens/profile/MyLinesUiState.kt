/*
 * Models the my-lines screen as exactly one of loading, no lines, a ready list with selected and
 * preferred ids, or an error message.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.api.dto.MyIptvLineDto

sealed interface MyLinesUiState {
    data object Loading : MyLinesUiState
    data object NoLines : MyLinesUiState
    data class Ready(
        val lines: List<MyIptvLineDto>,
        val selectedLineId: Int?,
        val preferredLineId: Int?,
    ) : MyLinesUiState

    data class Error(val message: String) : MyLinesUiState
}
