/*
 * Places HomePlatformsRow in the home list with 8 dp of top padding and forwards the platform
 * click callback, which receives a String.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The callback is stored as given and passed straight to the row on every composition.
 */
internal class PlatformsRowItem(
    private val onPlatformClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        HomePlatformsRow(
            onPlatformClick = onPlatformClick,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
