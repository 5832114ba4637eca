/*
 * Shows tab entry point that passes the "tv" section type and every callback unchanged to
 * SectionScreen.
 */
package com.eltarex.stream.presentation.screens.shows

import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.section.SectionScreen

@Composable
fun ShowsScreen(
    onTVShowClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit,
    scrollable: Boolean,
) {
    SectionScreen("tv", onTVShowClick, onScroll, scrollable)
}
