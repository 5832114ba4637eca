/*
 * Wraps PinLoginScreen as a navigation destination: a successful PIN login opens profile
 * selection, and the back-to-password action pops one level.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.login.PinLoginScreen

/**
 * Pantalla de autenticación por PIN.
 * Tras un login correcto se pasa a la selección de perfiles.
 */
class PinLoginComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        PinLoginScreen(
            onLoginSuccess = {
                navController.navigate(Screens.ProfileSelection()) {
                    // If a Login entry is on the back stack, it and every entry above it are
                    // removed before ProfileSelection is pushed, so back cannot return to the
                    // login screens.
                    popUpTo(Screens.Login()) { inclusive = true }
                }
            },
            onBackToPassword = {
                navController.navigateUp()
            }
        )
    }
}
