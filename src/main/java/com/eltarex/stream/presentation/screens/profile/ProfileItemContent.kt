/*
 * Renders the profile tile at a given index, taking edit mode from manageMode. Only the first tile
 * gets the focus requester, so initial focus can land there. Clicks go through a ProfileTileClick
 * built from the same shared state.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.data.entities.UserProfile

/** Item del grid profili: tile con focus sul primo elemento (estratto da ProfileSelectionScreen). */
class ProfileItemContent(
    private val items: List<UserProfile>,
    private val firstFocusRequester: FocusRequester?,
    private val vm: ProfileSelectionViewModel,
    private val onProfileSelected: (UserProfile) -> Unit,
    private val manageMode: MutableState<Boolean>,
    private val editTarget: MutableState<UserProfile?>,
    private val unlockTarget: MutableState<UserProfile?>,
) {

    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the list lookup throws.
        val profile = items[index]
        NetflixProfileTile(
            profile = profile,
            isEditMode = manageMode.value,
            focusRequester = if (index == 0) firstFocusRequester else null,
            onClick = ProfileTileClick(profile, vm, manageMode, editTarget, unlockTarget, onProfileSelected),
        )
    }
}
