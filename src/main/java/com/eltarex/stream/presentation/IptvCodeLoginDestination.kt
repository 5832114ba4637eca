/*
 * Binds the code login screen to navigation with two ways past login, straight to the dashboard on
 * success or to profile selection, while onBack returns to the previous entry.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.IptvCodeLoginScreen

class IptvCodeLoginDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        IptvCodeLoginScreen(
            onLoginSuccess = {
                navController.navigate(Screens.Dashboard()) {
                    // Popping Login inclusively leaves the dashboard with no login entry below it
                    // to go Back to.
                    popUpTo(Screens.Login()) { inclusive = true }
                }
            },
            onBack = { navController.navigateUp() },
            onEnterProfiles = {
                navController.navigate(Screens.ProfileSelection()) {
                    // The same inclusive pop as on success, so profile selection also replaces the
                    // login flow.
                    popUpTo(Screens.Login()) { inclusive = true }
                }
            },
        )
    }
}
