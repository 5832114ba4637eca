package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.LazyGridState

// Any failure while scrolling is ignored.
internal suspend fun LazyGridState.scrollToTop() {
    // Jumps to item 0 at offset zero, without animation.
    runCatching { scrollToItem(0) }
}
