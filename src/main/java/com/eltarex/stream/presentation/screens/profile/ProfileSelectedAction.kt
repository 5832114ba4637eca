package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.entities.UserProfile

/** Callback post-selezione: propaga al chiamante il profilo scelto. */
class ProfileSelectedAction(
    private val onProfileSelected: (UserProfile) -> Unit,
    private val profile: UserProfile,
) : () -> Unit {

    /**
     * Reports the profile captured at construction, not the current one.
     */
    override fun invoke() { onProfileSelected(profile) }
}
