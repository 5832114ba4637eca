/*
 * Feeds per-episode progress into a collector: a null id gives one empty map; otherwise repository
 * progress is combined with a one-time remote lookup through mergeProgress, re-merging whenever
 * either side emits.
 */
package com.eltarex.stream.presentation.screens.movies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

// Local progress for the id, merged with remote progress once the id parses as a number.
internal suspend fun MovieDetailsScreenViewModel.emitEpisodeProgresses(
	collector: FlowCollector<Map<Int, Float>>,
	id: String?,
) {
	val progressFlow: Flow<Map<Int, Float>> = if (id == null) flowOf(emptyMap()) else repository.episodeProgressesFlow(id).combine(
		flow<Map<Int, Float>> {
			// Seeding an empty map lets combine emit local progress before the remote call
			// finishes.
			emit(emptyMap())
			val sourceId = id.toLongOrNull() ?: return@flow
			val remote = remoteEpisodeProgress(listOf(sourceId))
			emit(remote[sourceId].orEmpty())
		},
		this::mergeProgress,
	)
	collector.emitAll(progressFlow)
}
