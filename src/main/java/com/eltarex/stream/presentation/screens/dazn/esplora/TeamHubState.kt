/*
 * Four mutually exclusive team hub states, of which only Ready carries the loaded team data.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora

import com.eltarex.stream.data.api.dto.TeamHubDto

sealed interface TeamHubState {
    data object Idle : TeamHubState
    data object Loading : TeamHubState
    data object Error : TeamHubState
    data class Ready(val team: TeamHubDto) : TeamHubState
}
