/*
 * Draws only AppUpdateSection when called with the animation scope and back-stack entry types
 * Navigation Compose gives a destination's content.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ProfileScreenLambda5 {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AppUpdateSection()
    }
}
