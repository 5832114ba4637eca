/*
 * Exposes the watched-id set and the two mark-watched actions of a WatchedIdsViewModel to a
 * composable subtree through composition locals, so descendants read or update watched state
 * without receiving the view model. The set is collected with lifecycle awareness, and readers
 * recompose when it emits.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.eltarex.stream.data.entities.Movie

/**
 * Defaults to an empty set, so content outside a provider shows nothing as watched.
 */
val LocalWatchedIds =
        compositionLocalOf<Set<Long>> { emptySet() }

// No-op defaults when no WatchedIdsProvider is present.
val LocalMarkWatched =
        compositionLocalOf<(Movie, Boolean) -> Unit> { { _, _ -> } }

val LocalMarkEpisodeWatched =
        compositionLocalOf<(String, Int, Boolean) -> Unit> { { _, _, _ -> } }

@Composable
fun WatchedIdsProvider(
        model: WatchedIdsViewModel = hiltViewModel(),
        content: @Composable () -> Unit,
) {
    val watchedIds   by model.watchedIds
        .collectAsStateWithLifecycle()

    // Keyed on model, the same lambda instance survives recompositions, so readers of
    // LocalMarkWatched aren't invalidated each time the watched set changes.
    val markWatched  = remember(model) {
        { movie: Movie, watched: Boolean ->
            model.markWatched(movie, watched)
        }
    }

    val markEpisodeWatched = remember(model) {
        { movieId: String, episodeIndex: Int, watched: Boolean ->
            model.markEpisodeWatched(movieId, episodeIndex, watched)
        }
    }

    CompositionLocalProvider(
        LocalWatchedIds       provides watchedIds,
        LocalMarkWatched      provides markWatched,
        LocalMarkEpisodeWatched provides markEpisodeWatched,
    ) { content() }
}
