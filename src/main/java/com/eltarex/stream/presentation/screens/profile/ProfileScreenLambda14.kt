/*
 * Renders AccountsSection and ignores the back-stack entry argument, the same body as
 * profileScreenLambda1.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val profileScreenLambda14: (@Composable ((AnimatedContentScope.(NavBackStackEntry) -> Unit))) = {
    AccountsSection()
}
