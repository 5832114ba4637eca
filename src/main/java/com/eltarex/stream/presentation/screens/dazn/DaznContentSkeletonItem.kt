package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Placeholder row shown while the DAZN content loads. */
internal class DaznContentSkeletonItem(
    private val compact: Boolean,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Only the compact flag changes the placeholder; no loaded content is needed.
        DaznRowSkeleton(compact = compact)
    }
}
