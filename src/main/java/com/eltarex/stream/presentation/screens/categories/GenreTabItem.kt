/*
 * Binds one genre tab in a lazy row. invoke fetches the category at index and marks it selected
 * when its id matches selectedId. It then hands GenreTab callbacks that forward that id. The
 * shared focusIndex state decides which single tab carries initialFocus.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.entities.MovieCategory

/**
 * Focusing a tab reports its id to onGenreFocused, holding it to onGenreOpened. Which tab is
 * selected comes from selectedId, not from focus.
 */
internal class GenreTabItem(
    private val items: List<MovieCategory>,
    private val selectedId: String,
    private val onGenreFocused: (String) -> Unit,
    private val onGenreOpened: (String) -> Unit,
    private val initialFocus: FocusRequester,
    private val focusIndex: MutableState<Int>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here.
        val category = items[index]
        val selected = category.id == selectedId
        val onFocused = { onGenreFocused(category.id) }
        // Only the tab whose index equals focusIndex.value gets initialFocus attached, so
        // requesting that FocusRequester targets just that tab. Reading the state inside this
        // composable makes the item recompose when focusIndex changes.
        val modifier = if (index == focusIndex.value) {
            Modifier.focusRequester(initialFocus)
        } else {
            Modifier
        }
        GenreTab(
            category,
            selected,
            onFocused,
            { onGenreOpened(category.id) },
            modifier
        )
    }
}
