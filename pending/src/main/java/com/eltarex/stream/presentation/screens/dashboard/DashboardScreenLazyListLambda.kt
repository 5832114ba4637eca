/*
 * Binds eleven dashboard values into an object of type (LazyListScope) -> Unit, matching the
 * content-builder shape lazy lists use. Invoking it with a scope hands the stored values and that
 * scope to lazyListContent by name.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile

// Forwards the captured dashboard state to the lazy list content builder.
class DashboardScreenLazyListLambda(
    private val items: List<Any>,
    private val title: String,
    private val showHeader: Boolean,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
    private val onThirdClick: () -> Unit,
    private val selectedIndex: Int,
    private val user: UserDto,
    private val eltarexProfile: EltarexProfile,
    private val userProfile: UserProfile,
    private val onLastClick: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * The scope comes from the caller on each call, while the other arguments are always the
     * private vals fixed at construction, so repeated calls with different scopes reuse the same
     * captured values.
     */
    override fun invoke(scope: LazyListScope) = lazyListContent(
        items = this.items,
        title = this.title,
        showHeader = this.showHeader,
        onFirstClick = this.onFirstClick,
        onSecondClick = this.onSecondClick,
        onThirdClick = this.onThirdClick,
        selectedIndex = this.selectedIndex,
        user = this.user,
        eltarexProfile = this.eltarexProfile,
        userProfile = this.userProfile,
        onLastClick = this.onLastClick,
        scope = scope
    )
}
