/*
 * Packages fourteen values into an object of type (Composer?, Int) -> Unit, so it can be passed
 * wherever a function taking a composer and an Int is expected. Each call of invoke hands every
 * stored value to dashboardItem by name, together with the two arguments it received. All fields
 * are private read-only vals, so every call passes the same references that were given at
 * construction.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.runtime.Composer
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

// Forwards the captured dashboard state and the composer arguments to the item content.
class DashboardScreenItemLambda(
    private val items: List<Any>,
    private val isEnabled: Boolean,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val onThirdClick: () -> Unit,
    private val user: UserDto,
    private val eltarexProfile: EltarexProfile,
    private val userProfile: UserProfile,
    private val index: Int,
    private val label: String,
    private val onAction: () -> Unit,
    private val firstValue: Int,
    private val secondValue: Int,
    private val thirdValue: Int
) : (Composer?, Int) -> Unit {
    /**
     * The composer may be null and is passed on as given, with changed beside it; invoke returns
     * whatever dashboardItem returns, which the declared function type fixes as Unit.
     */
    override fun invoke(composer: Composer?, changed: Int) = dashboardItem(
        items = this.items,
        isEnabled = this.isEnabled,
        onFirstClick = this.onFirstClick,
        onSecondClick = this.onSecondClick,
        onThirdClick = this.onThirdClick,
        user = this.user,
        eltarexProfile = this.eltarexProfile,
        userProfile = this.userProfile,
        index = this.index,
        label = this.label,
        onAction = this.onAction,
        firstValue = this.firstValue,
        secondValue = this.secondValue,
        thirdValue = this.thirdValue,
        composer = composer,
        changed = changed
    )
}
