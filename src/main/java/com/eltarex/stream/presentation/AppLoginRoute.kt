/*
 * Maps the login screen's callbacks to navigation. A successful login moves on to profile
 * selection, and each alternative login method pushes its own screen on top of login.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.LoginScreen

class AppLoginRoute(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        LoginScreen(
            onLoginSuccess = {
                // After login, go to profile selection.
                navController.navigate(Screens.ProfileSelection()) {
                    // Removing the login entry itself means Back from profile selection does not
                    // return to the login form.
                    popUpTo(Screens.Login()) { inclusive = true }
                }
            },
            onDeviceLogin = { navController.navigate(Screens.DeviceLogin()) },
            onPinLogin = { navController.navigate(Screens.PinLogin()) },
            onIptvCodeLogin = { navController.navigate(Screens.IptvCodeLogin()) },
        )
    }
}
