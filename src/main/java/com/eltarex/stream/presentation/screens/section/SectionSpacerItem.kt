/*
 * Draws a vertical spacer in a lazy list, with its height chosen from the zero-based row index
 * given to the constructor.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Luftgap mellan rader; större gap efter var tredje rad. */
internal class SectionSpacerItem(private val idx: Int) {
    @Composable
    @Suppress("FunctionName")
    fun LazyItemScope.Item() {
        // For example, idx 2 gives (2 + 1) % 3 == 0 and so 24.dp, while idx 0, 1, 3 and 4 give
        // 6.dp.
        Spacer(Modifier.height(if ((idx + 1) % 3 == 0) 24.dp else 6.dp))
    }
}
