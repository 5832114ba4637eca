/*
 * Wraps a profile click as a no-argument callback. Each time it is invoked, it passes the captured
 * profile, view model and screen state holders to handleProfileClick.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.eltarex.stream.data.entities.UserProfile

class ProfileClickHandler(
    private val profile: UserProfile,
    private val model: ProfileSelectionViewModel,
    private val manageMode: MutableState<Boolean>,
    private val editTarget: MutableState<UserProfile?>,
    private val vpnActive: State<Boolean>,
    private val unlockTarget: MutableState<UserProfile?>,
) : () -> Unit {

    override fun invoke() = handleProfileClick(profile, model, manageMode, editTarget, vpnActive, unlockTarget)
}
