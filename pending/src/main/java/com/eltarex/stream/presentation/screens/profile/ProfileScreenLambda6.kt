package com.eltarex.stream.presentation.screens.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * HelpAndSupportSection is called with no arguments, and the receiver scope and entry are dropped.
 */
object ProfileScreenLambda6 : @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        HelpAndSupportSection()
    }
}
