/*
 * Reads the actor name from the navigation arguments and exposes the actor's credits as screen
 * state. The name is URL-decoded once at construction. The state flow watches the raw argument,
 * turns a missing or blank one into Error, and otherwise asks the repository for the credits split
 * into catalog and requestable lists.
 */
package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ActorMoviesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    movieRepository: MovieRepository
) : ViewModel() {

    /**
     * A missing argument becomes an empty string; if decoding throws, for example on a malformed
     * percent sequence, the raw undecoded value is kept.
     */
    val actorName: String = runCatching {
        URLDecoder.decode(
            savedStateHandle.get<String>(ActorMoviesScreen.ActorNameBundleKey).orEmpty(),
            "UTF-8"
        )
    }.getOrElse { savedStateHandle.get<String>(ActorMoviesScreen.ActorNameBundleKey).orEmpty() }

    /**
     * The flow starts as Loading and keeps its upstream alive for 5 seconds after the last
     * collector leaves, so a quick resubscribe reuses the result while a later one runs the lookup
     * again.
     */
    val uiState: StateFlow<ActorMoviesUiState> =
        savedStateHandle.getStateFlow<String?>(ActorMoviesScreen.ActorNameBundleKey, null).map { name ->
            if (name.isNullOrBlank()) {
    ActorMoviesUiState.Error
} else {
                // Failures become Error and are logged, except CancellationException, which is
                // rethrown so that stopping the flow cancels the lookup instead of publishing
                // Error.
                runCatching {
                    val (inLib, requestable) = movieRepository.getActorCredits(actorName)
                    ActorMoviesUiState.Done(inLib, requestable)
                }.getOrElse { e ->
                    if (e is CancellationException) throw e
                    Log.e("ActorMovies", "Failed for '$actorName': ${e.message}", e)
                    ActorMoviesUiState.Error
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            ActorMoviesUiState.Loading
        )
}
