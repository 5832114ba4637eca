/*
 * Click handler for an avatar tile that reports the tile's profile id as the choice and then
 * advances.
 */
package com.eltarex.stream.presentation.screens.profile

import com.eltarex.stream.data.entities.EltarexProfile

class SelectAvatarAction(
    private val onSelect: (String) -> Unit,
    private val profile: EltarexProfile,
    private val onNext: () -> Unit,
) : () -> kotlin.Unit {
    override fun invoke() {
                        // onSelect gets the id before onNext is called.
                        onSelect(profile.id)
                        onNext()
    }
}
