/*
 * Binds the device login screen to navigation: a successful login moves on to profile selection,
 * and choosing password login goes back to the previous entry.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.DeviceLoginScreen

class DeviceLoginDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        DeviceLoginScreen(
            onLoginSuccess = {
                navController.navigate(Screens.ProfileSelection()) {
                    // Pops up to and including the Login route, so Back from profile selection
                    // does not return to a login screen.
                    popUpTo(Screens.Login()) { inclusive = true }
                }
            },
            onUsePassword = { navController.navigateUp() },
        )
    }
}
