/*
 * Connects HomeScreen's callbacks to navigation. Picked movies pass only their id to
 * openMovieDetailsScreen, while playback gets the whole Movie. Platform, collection and category
 * picks push detail routes built from the chosen slug or id, and the last three actions push
 * routes that take no arguments.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.home.HomeScreen

@Composable
internal fun AnimatedContentScope.HomeDestination(
    openMovieDetailsScreen: (String) -> Unit,
    openVideoPlayer: (Movie) -> Unit,
    navController: NavHostController,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    topBarVisible: Boolean,
) {
    // Arguments are positional, so their order must match HomeScreen's parameter order, or
    // callbacks will land on the wrong actions.
    HomeScreen(
        { openMovieDetailsScreen(it.id) },
        openVideoPlayer,
        { slug -> navController.navigate(Screens.PlatformDetail.withArgs(slug)) },
        { slug -> navController.navigate(Screens.CollectionDetail.withArgs(slug)) },
        { categoryId -> navController.navigate(Screens.CategoryBrowse.withArgs(categoryId)) },
        { navController.navigate(Screens.ContinueWatchingAll()) },
        { navController.navigate(Screens.Favourites()) },
        { navController.navigate(Screens.MoodCinema()) },
        onTopBarVisibilityChange,
        topBarVisible,
    )
}
