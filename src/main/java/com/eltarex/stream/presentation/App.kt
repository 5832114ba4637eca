/*
 * Shows an opening splash until both a fixed 1.5-second delay has passed and the start destination
 * from AppViewModel has been resolved, then builds the navigation graph. The graph's first screen
 * follows that resolved value. Authentication events are collected for the whole app while the
 * graph is shown, and a device-limit event can raise a dialog that sits above every screen. The
 * dialog, the NavHost and two overlays share one Box, so whatever is drawn later stacks over the
 * earlier content.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.eltarex.stream.presentation.common.AdminProvider
import com.eltarex.stream.presentation.screens.Screens

@Composable
fun App(
    onBackPressed: () -> Unit
) {
    val appViewModel: AppViewModel = hiltViewModel()
    // Holds Checking until the view model's start flow emits, and the splash gate below reads it
    // on every recomposition.
    var startDestination by remember { mutableStateOf<StartDestination>(StartDestination.Checking) }
    // Splash de apertura. Se mantiene al menos 1.5s y mientras
    // startDestination sigue en `Checking`.
    var splashDone by remember { mutableStateOf(false) }
    // Keyed on Unit, so it collects for as long as App stays in composition; each emission
    // replaces the start destination.
    LaunchedEffect(Unit) {
        appViewModel.start.collect { startDestination = it }
    }
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(1500)
        splashDone = true
    }
    // Both conditions must hold before leaving the splash: a fast resolve still waits out the 1.5
    // seconds, and a slow one keeps the splash past it.
    if (!splashDone || startDestination == StartDestination.Checking) {
        com.eltarex.stream.presentation.common.EltarexSplash()
        // Because of this early return, the nav controller, the device-limit state and the auth
        // collector below are created only after the splash ends.
        return
    }
    val navController = rememberNavController()
    // One MutableState is handed to several destinations, so a change made by one screen is seen
    // by the others.
    val initiallyComingBackFromDifferentScreen = remember { mutableStateOf(false) }
    // Cuando llega `AuthEvent.DeviceLimit`, guardamos el `max` recibido
    // para mostrar el diálogo de límite de dispositivos. `null` significa
    // "no se está mostrando".
    val deviceLimitMax = remember { mutableStateOf<Int?>(null) }

    // Escuchar AuthBus globalmente → logout y dispositivo bloqueado se
    // atienden en cualquier pantalla.
    val authEventBus: com.eltarex.stream.data.auth.AuthEventBus = appViewModel.authEventBus
    // Keyed on the nav controller, so collection starts once the graph exists and restarts only if
    // a new controller is created. The collector gets the controller and the device-limit state,
    // so an event can navigate or open the dialog from any screen.
    LaunchedEffect(navController) {
        authEventBus.events.collect(AppAuthEventCollector(appViewModel, navController, deviceLimitMax))
    }

    // Checking cannot reach here because of the gate above, so every value other than Dashboard
    // and ProfileSelection leads to Login.
    val initialRoute = when (startDestination) {
        StartDestination.Dashboard -> Screens.Dashboard()
        StartDestination.ProfileSelection -> Screens.ProfileSelection()
        else -> Screens.Login()
    }

    // Both the device-limit dialog and the NavHost are drawn inside AdminProvider, so they can
    // read what it provides.
    AdminProvider {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Diálogo global de device-limit (visible desde cualquier pantalla).
        deviceLimitMax.value?.let { max ->
            com.eltarex.stream.presentation.common.DeviceLimitDialog(
                maxDevices = max,
                onDismiss = {
                    deviceLimitMax.value = null
                }
            )
        }
    // New screens fade in over 300 ms while scaling up from 96%. On back, the leaving screen fades
    // and shrinks to 96% over 200 ms.
    NavHost(
        navController = navController,
        startDestination = initialRoute,
        enterTransition = {
            fadeIn(tween(300)) + scaleIn(tween(300), initialScale = 0.96f)
        },
        exitTransition = {
            fadeOut(tween(250))
        },
        popEnterTransition = {
            fadeIn(tween(250))
        },
        popExitTransition = {
            fadeOut(tween(200)) + scaleOut(tween(200), targetScale = 0.96f)
        }
    ) {
        composable(route = Screens.Login()) {
            // Each destination factory is called with the AnimatedContentScope and the
            // NavBackStackEntry that the composable block receives.
            AppLoginRoute(navController = navController)(this, it)
        }
        composable(route = Screens.IptvCodeLogin()) {
            IptvCodeLoginDestination(navController = navController)(this, it)
        }
        composable(route = Screens.DeviceLogin()) {
            DeviceLoginDestination(navController = navController)(this, it)
        }
        composable(route = Screens.PinLogin()) {
            PinLoginComposable(navController = navController)(this, it)
        }
        composable(route = Screens.ProfileSelection()) {
            ProfileSelectionComposable(
                navController = navController,
                appViewModel = appViewModel
            )(this, it)
        }
        composable(route = Screens.CreateProfile()) {
            CreateProfileWizardComposable(navController = navController)(this, it)
        }
        // categoryId is read as a string argument from the back stack entry.
        composable(
            route = Screens.CategoryMovieList(),
            arguments = listOf(
                navArgument("categoryId") {
                    type = NavType.StringType
                }
            )
        ) {
            CategoryMovieListComposable(
                navController = navController,
                isComingBackFromDifferentScreen = initiallyComingBackFromDifferentScreen
            )(this, it)
        }
        composable(
            route = Screens.MovieDetails(),
            arguments = listOf(
                navArgument("movieId") { type = NavType.StringType }
            )
        ) {
            AppMovieRoute(
                navController = navController,
                isComingBackFromDifferentScreen = initiallyComingBackFromDifferentScreen
            )(this, it)
        }
        composable(
            route = Screens.ActorMovies(),
            arguments = listOf(
                navArgument("actorName") { type = NavType.StringType }
            )
        ) {
            AppActorMoviesRoute(
                navController = navController,
                isComingBackFromDifferentScreen = initiallyComingBackFromDifferentScreen
            )(this, it)
        }
        composable(route = Screens.Dashboard()) {
            DashboardDestination(
                navController = navController,
                onBackPressed = onBackPressed,
                isComingBackFromDifferentScreen = initiallyComingBackFromDifferentScreen
            )(this, it)
        }
        // VideoPlayer con query params `src` y `alt`. Por defecto
        // `src=normal` y `alt` vacío.
        val videoPlayerRoute = "${Screens.VideoPlayer()}?src={src}&alt={alt}"
        // movieId has no default, so it must come from the route path. src and alt are optional
        // query parameters: a route given only src=x gets alt as an empty string, and one with
        // neither gets src as normal.
        composable(
            route = videoPlayerRoute,
            arguments = listOf(
                navArgument("movieId") { type = NavType.StringType },
                navArgument("src") { type = NavType.StringType; defaultValue = "normal" },
                navArgument("alt") { type = NavType.StringType; defaultValue = "" },
            ),
        ) {
            // The player gets the same route pattern that was registered here, so it works with
            // the exact query format defined above.
            VideoPlayerDestination(
                navController = navController,
                playerRoute = videoPlayerRoute,
                isComingBackFromDifferentScreen = initiallyComingBackFromDifferentScreen
            )(this, it)
        }
    }
    // Overlays globales, por encima de cualquier pantalla.
    com.eltarex.stream.presentation.common.IdleScreensaverOverlay(navController)
    // This overlay is drawn after the screensaver, so it sits on top of both the screensaver and
    // the NavHost.
    com.eltarex.stream.presentation.common.MatchAlertOverlay(navController)
    }
    }
}
