package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.profile.ProfileSelectionScreen

/**
 * Pantalla de selección de perfiles.
 * Se muestra después de una autenticación exitosa.
 */
class ProfileSelectionComposable(
    private val navController: NavHostController,
    private val appViewModel: AppViewModel
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ProfileSelectionScreen(
            onProfileSelected = { _ ->
                // Perfil seleccionado → ir al dashboard
                navController.navigate(Screens.Dashboard()) {
                    // Profile selection is removed from the back stack, so Back from the dashboard
                    // does not reopen it.
                    popUpTo(Screens.ProfileSelection()) { inclusive = true }
                }
            },
            onCreateProfile = {
                // Navegar al wizard de creación de perfil
                navController.navigate(Screens.CreateProfile())
            },
            onOpenSettings = {
                // Solicitar apertura del panel de ajustes del perfil
                appViewModel.requestOpenProfileSettings()
                // Navegar al dashboard
                navController.navigate(Screens.Dashboard()) {
                    // The settings request is made on the shared view model before navigating, so
                    // it is already set when the dashboard route is entered. Back-stack handling
                    // is the same as for a selected profile.
                    popUpTo(Screens.ProfileSelection()) { inclusive = true }
                }
            }
        )
    }
}
