/*
 * Captures every argument of appSideRailContent when constructed. When invoked as a (Composer?,
 * Int) function, it passes them back in the same order, followed by the given composer and
 * changedBits, and returns whatever that call returns.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

internal class AppSideRailExternalSyntheticLambda9(
    private val items: List<RailEntry>,
    private val onHome: () -> Unit,
    private val onSearch: () -> Unit,
    private val onSettings: () -> Unit,
    private val user: UserDto?,
    private val eltarexProfile: EltarexProfile?,
    private val userProfile: UserProfile?,
    private val selectedIndex: Int,
    private val selectedLabel: String,
    private val onProfileClick: () -> Unit,
    private val profileName: String,
    private val subscriptionColor: Color,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int
) : (Composer?, Int) -> Any {
    /**
     * The stored changed, changed1 and changed2 are passed separately from changedBits, so both
     * the flags fixed at construction and the one supplied by this call reach appSideRailContent.
     */
    override fun invoke(composer: Composer?, changedBits: Int): Any = appSideRailContent(
        items, onHome, onSearch, onSettings, user, eltarexProfile, userProfile,
        selectedIndex, selectedLabel, onProfileClick, profileName, subscriptionColor,
        modifier, changed, changed1, changed2, composer, changedBits
    )
}
