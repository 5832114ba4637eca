/*
 * Supplies navigation destination content that ignores its back-stack entry argument and only
 * renders AccountsSection.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val profileScreenLambda1: (@Composable ((AnimatedContentScope.(NavBackStackEntry) -> Unit))) = {
    AccountsSection()
}
