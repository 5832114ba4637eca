/*
 * Shows PlatformsScreen and turns a chosen platform slug into a route built by
 * Screens.PlatformDetail.withArgs, so the slug reaches the detail screen through the route.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.platforms.PlatformsScreen

@Composable
internal fun AnimatedContentScope.PlatformsDestination(
    navController: NavHostController,
    onTopBarVisibilityChange: (Boolean) -> Unit,
) {
    // Each pick calls navigate without options, so it pushes a new back stack entry every time.
    PlatformsScreen(
        { slug -> navController.navigate(Screens.PlatformDetail.withArgs(slug)) },
        onTopBarVisibilityChange,
    )
}
