package com.eltarex.stream.presentation.screens.movies

// Item content of the reviews row; the first item carries the focus restorer's modifier.
class ReviewItem(
    private val items: List<com.eltarex.stream.data.entities.TmdbReview>,
    private val restorer: com.eltarex.stream.presentation.utils.FocusRequesterModifiers,
) {
    @androidx.compose.runtime.Composable
    fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, i: Int) {
        // An index past the end of items throws.
        val item = items[i]
        // Every review after the first gets a plain Modifier.
        val mod = if (i == 0) restorer.childModifier else androidx.compose.ui.Modifier
        ReviewCard(item, mod)
    }
}
