/*
 * Renders the pill that clears the genre filter as a lazy list item. It shows as selected while
 * the view model state holds no genre, and clicking it calls setGenre(null). The genre is read
 * through the State on every composition, so the pill's selection and focus target follow changes
 * to the genre.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color

internal class AllGenresPillItem(
    private val brandColor: Color,
    private val genreFocusRequester: FocusRequester,
    private val viewModel: PlatformDetailViewModel,
    private val state: State<PlatformDetailViewModel.State>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The click lambda is remembered per viewModel, so recompositions hand PlatformPill the
        // same instance.
        PlatformPill(
            label = "Tutti i generi",
            selected = state.value.genre == null,
            brandColor = brandColor,
            modifier =
                if (state.value.genre ==
                    null
                ) {
                    // The focus requester is attached only while no genre is set, so a request
                    // through genreFocusRequester can reach this pill only in that state.
                    Modifier.focusRequester(genreFocusRequester)
                } else {
                    Modifier
                },
            onClick = remember(viewModel) { { viewModel.setGenre(null) } },
        )
    }
}
