/*
 * Click handler for a compact avatar tile that only reports the profile id and does not advance.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.entities.EltarexProfile

class SelectAvatarCompactAction(
    private val onSelect: (String) -> Unit,
    private val profile: EltarexProfile,
) : () -> kotlin.Unit {
    override fun invoke() {
                    onSelect(profile.id)
    }
}
