/*
 * Turns every Unit collected from a flow into a navigation call toward Screens.DaznGo.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import kotlinx.coroutines.flow.FlowCollector

internal class DaznGoNavigator(
    private val currentRoute: String,
    private val navController: NavHostController,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The route passed is the one captured at construction, not re-read per emission.
        navigate(currentRoute, navController, Screens.DaznGo)
    }
}
