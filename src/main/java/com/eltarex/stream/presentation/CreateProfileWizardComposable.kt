package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.profile.CreateProfileWizardScreen

/**
 * Pantalla de creación de perfil - wizard paso a paso.
 */
class CreateProfileWizardComposable(
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        CreateProfileWizardScreen(
            onProfileSaved = { _ ->
                // Perfil creado → ir al dashboard
                navController.navigate(Screens.Dashboard()) {
                    // Pops up to profile selection, inclusive, so neither the wizard nor profile
                    // selection stays behind the dashboard.
                    popUpTo(Screens.ProfileSelection()) { inclusive = true }
                }
            },
            onBack = {
                // Sin pantalla previa en la pila → volver al login limpiando la pila
                if (!navController.popBackStack()) {
                    // popBackStack returns false when nothing could be popped. Only then is Login
                    // opened, so a normal back step never jumps to login.
                    navController.navigate(Screens.Login()) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        )
    }
}
