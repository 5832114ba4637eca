/*
 * Decides what a tile click does: it sets one of the screen's target states, or selects the
 * profile through the view model, which then reports it via onProfileSelected.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState

import com.eltarex.stream.data.entities.UserProfile

/** Click su tile: edit-mode => edit; PIN => unlock; altrimenti selectProfile con azione post-select. */
class ProfileTileClick(
    private val profile: UserProfile,
    private val vm: ProfileSelectionViewModel,
    private val manageMode: MutableState<Boolean>,
    private val editTarget: MutableState<UserProfile?>,
    private val unlockTarget: MutableState<UserProfile?>,
    private val onProfileSelected: (UserProfile) -> Unit,
) : () -> Unit {

    override fun invoke() {
        when {
            // This is checked before hasPin, so PIN profiles open for editing without being
            // unlocked.
            manageMode.value -> editTarget.value = profile
            profile.hasPin -> unlockTarget.value = profile
            else -> vm.selectProfile(profile, ProfileSelectedAction(onProfileSelected, profile))
        }
    }
}
