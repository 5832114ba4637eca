/*
 * Exposes two composable lambdas as internal fields: a loading skeleton that runs in a
 * BoxWithConstraints scope and a retry label that runs in a Row scope.
 */
package com.eltarex.stream.presentation.screens.dazn

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsDaznGoScreenKt {
    internal val `lambda-1`: @Composable BoxWithConstraintsScope.() -> Unit =
        ComposableSingletonsDaznGoScreenKt1
    internal val `lambda-2`: @Composable RowScope.() -> Unit = ComposableSingletonsDaznGoScreenKt2
}
