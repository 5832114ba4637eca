/*
 * Resets five of the repository's in-memory list caches to empty each time a string is emitted,
 * and ignores the emitted value.
 */
package com.eltarex.stream.data.repositories

import kotlinx.coroutines.flow.FlowCollector

internal class ClearCachesCollector(private val repository: MovieRepositoryImpl) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        repository._continueWatchingCache.value = emptyList()
        repository._watchedCache.value = emptyList()
        repository._favouritesCache.value = emptyList()
        repository._hotReactionsCache.value = emptyList()
        repository._likeReactionsCache.value = emptyList()
    }
}
