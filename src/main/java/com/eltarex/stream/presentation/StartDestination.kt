/*
 * Closed set of start screens (checking, login, profile selection, dashboard), none carrying data.
 */
package com.eltarex.stream.presentation

sealed interface StartDestination {
    data object Checking : StartDestination
    data object Login : StartDestination
    data object ProfileSelection : StartDestination
    data object Dashboard : StartDestination
}
