/*
 * Turns a stream of ids into details UI states by loading each id inside the upstream collect
 * block. A slow load therefore delays handling of the next id. Multi-episode titles also start an
 * asynchronous seasons fetch before their Done state is emitted.
 */
package com.eltarex.stream.presentation.screens.movies

import android.util.Log

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each requested id to the loaded details state; a missing id or a failed load becomes Error.
internal class SpecialMap(
	private val upstream: Flow<String?>,
	private val viewModel: MovieDetailsScreenViewModel,
) : Flow<MovieDetailsScreenUiState> {
	override suspend fun collect(collector: FlowCollector<MovieDetailsScreenUiState>) {
		upstream.collect { id ->
			val newState = when {
				id == null -> MovieDetailsScreenUiState.Error
				else -> {
					Log.d("Mugi-Detail", "getMovieDetails START id=$id")
					val result = runCatching { viewModel.repository.getMovieDetails(id) }
					when (val err = result.exceptionOrNull()) {
						null -> {
							// The exception is null on this branch, so getOrThrow returns the
							// loaded details.
							val details = result.getOrThrow()
							Log.d(
								"Mugi-Detail",
								"getMovieDetails OK id=$id title='${details.name}' episodes=${details.episodes.size} videoUri='${details.videoUri.take(60)}'",
							)
							// A title with a positive tmdbId and more than one episode gets
							// seasons; a single-episode title or one with tmdbId 0 skips the
							// fetch.
							if (details.tmdbId > 0 && details.episodes.size > 1) {
								viewModel.fetchSeasonsAsync(details.tmdbId)
							}
							MovieDetailsScreenUiState.Done(details)
						}
						else -> {
							Log.e(
								"Mugi-Detail",
								"getMovieDetails FAIL id=$id ${err.javaClass.simpleName}: ${err.message}",
								err,
							)
							MovieDetailsScreenUiState.Error
						}
					}
				}
			}
			collector.emit(newState)
		}
	}
}
