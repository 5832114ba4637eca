/*
 * Shows the floating search capsule with the current query and the number of results in
 * displayList. Its "search again" action starts a coroutine in the supplied scope that runs
 * SearchResultFocusEffect with the list state, focus requester and keyboard controller. The query
 * is read from the shared MutableState during composition, so a change to it recomposes this
 * content.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SearchFloatingCapsuleContent(
    private val displayList: List<Movie>,
    private val coroutineScope: CoroutineScope,
    private val lazyColumnState: LazyListState,
    private val keyboardController: SoftwareKeyboardController?,
    private val searchQuery: MutableState<String>,
    private val tfFocusRequester: FocusRequester,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") contentScope: AnimatedVisibilityScope) {
        val query = searchQuery.value
        val total = displayList.size
        // The lambda is reused across recompositions while these three keys stay the same, so
        // SearchFloatingCapsule keeps getting the same callback instance.
        val onSearchAgainPressed = remember(coroutineScope, lazyColumnState, keyboardController) {
            { launchSearchFocus() }
        }
        SearchFloatingCapsule(
            query = query,
            total = total,
            onSearchAgain = onSearchAgainPressed,
        )
    }

    private fun launchSearchFocus() {
        // Each press starts a new coroutine, so SearchResultFocusEffect runs once for every press.
        coroutineScope.launch {
            SearchResultFocusEffect(
                lazyColumnState,
                tfFocusRequester,
                keyboardController,
            )
        }
    }
}
