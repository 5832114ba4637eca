package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

/**
 * Takes the user, the selected profile, the user profile and a click callback when built. When
 * invoked, it passes them in that order to BottomBarProfileItem. Any of the three data values may
 * be null, and the LazyItemScope argument is not used.
 */
internal class ProfileBottomBarItem(
    private val user: UserDto?,
    private val selectedProfile: EltarexProfile?,
    private val userProfile: UserProfile?,
    private val onProfileClick: () -> Unit,
) {
    /** Profilo nella barra mobile. */
    @Composable
    operator fun invoke(scope: LazyItemScope) { BottomBarProfileItem(user, selectedProfile, userProfile, onProfileClick) }
}
