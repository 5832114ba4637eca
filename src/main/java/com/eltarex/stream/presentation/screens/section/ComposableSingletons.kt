/*
 * Holds five stateless composable lambdas with a LazyItemScope receiver, each emitting only a
 * fixed-height Spacer, so a lazy list can pass one as item content; as top-level vals, each is
 * created once and reused.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Spacer items placed between the blocks of the section list
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(28.dp))
}

internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(6.dp))
}

internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(28.dp))
}

/**
 * lambda4 and lambda5 give the same 8 dp gap, just as lambda1 and lambda3 give the same 28 dp gap.
 */
internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

internal val lambda5: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}
