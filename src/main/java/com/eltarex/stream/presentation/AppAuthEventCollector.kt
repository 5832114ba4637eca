/*
 * Reacts to auth events from a flow by resetting navigation. Unauthorized, logout and device-limit
 * events clear the view model's session caches and land on login with earlier entries popped. A
 * profile switch goes to profile selection without clearing caches.
 */
package com.eltarex.stream.presentation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.eltarex.stream.data.auth.AuthEvent
import com.eltarex.stream.presentation.screens.Screens
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles auth events by clearing session caches and resetting navigation.
 */
class AppAuthEventCollector(
    private val appViewModel: AppViewModel,
    private val navController: NavHostController,
    private val deviceLimitMax: MutableState<Int?>,
) : FlowCollector<AuthEvent> {
    override suspend fun emit(value: AuthEvent) {
        when (value) {
            is AuthEvent.Unauthorized, is AuthEvent.LogoutRequested -> {
                appViewModel.clearSessionCaches()
                navController.apply {
                    navigate(Screens.Login()) {
                        // popUpTo(0) with inclusive pops the entries beneath login, so Back cannot
                        // reach screens from the old session.
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
            is AuthEvent.DeviceLimit -> {
                appViewModel.clearSessionCaches()
                navController.apply {
                    navigate(Screens.Login()) {
                        popUpTo(0) { inclusive = true }
                    }
                }
                // Set after the navigation call. It holds the limit carried by the event, and the
                // state's type allows it to be null.
                deviceLimitMax.value = value.maxDevices
            }
            is AuthEvent.SwitchProfileRequested -> {
                // Move to profile selection, clearing the back stack.
                navController.apply {
                    navigate(Screens.ProfileSelection()) {
                        popUpTo(0) { inclusive = true }
                    }
                }
            }
        }
    }
}
