/*
 * Shows MyRequestsSection for its route, passing the details callback straight through because the
 * section already takes a String id rather than an item.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.profile.MyRequestsSection

internal class MyRequestsDestination(
    private val openMovieDetailsScreen: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        MyRequestsSection(
            openMovieDetailsScreen = openMovieDetailsScreen,
        )
    }
}
