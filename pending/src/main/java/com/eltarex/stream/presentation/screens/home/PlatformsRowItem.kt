package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class PlatformsRowItem(
    private val onPlatformClick: (String) -> Unit,
) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun LazyItemScope.invoke() {// Rangée des plateformes.
        // No platform list is passed in. This item supplies only the click callback and an 8 dp
        // top gap, narrower than the usual 12 dp.
        HomePlatformsRow(
            onPlatformClick = onPlatformClick,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
