/*
 * Builds titled movie rows by requesting each category's detail, 30 items per page, from the
 * repository API in parallel coroutines; both functions follow the same steps. Items are converted
 * through the repository's toMovieList, and a row whose list comes back empty or whose request
 * throws becomes null and is dropped. Awaiting the deferred results in list order keeps the rows
 * in input order.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.CategoryDto
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/** Loads all category rows concurrently; failed and empty rows are skipped. */
internal suspend fun CoroutineScope.loadCategoryRows(
    categories: List<CategoryDto>,
    repository: MovieRepositoryImpl
): List<Pair<String, List<Movie>>> {
    // Fetch at most 5 categories at a time
    val semaphore = Semaphore(5)
    return categories.map { cat ->
        async {
            semaphore.withPermit {
                runCatching {
                    val resp = repository.api.getCategoryDetail(cat.id, perPage = 30)
                    val movies = with(repository) { resp.items.toMovieList() }
                    if (movies.isNotEmpty()) cat.name to movies else null
                }.getOrNull()
            }
        }
    }.mapNotNull { it.await() }
}

/** Loads category rows filtered by type. */
internal suspend fun CoroutineScope.loadCategoryRowsByType(
    categories: List<CategoryDto>,
    repository: MovieRepositoryImpl,
    type: String
): List<Pair<String, List<Movie>>> {
    // Each call creates its own semaphore, so the limit of five applies within one call only.
    val semaphore = Semaphore(5)
    return categories.map { cat ->
        async {
            semaphore.withPermit {
                runCatching {
                    // This is the same request as the unfiltered loader, with the type filter
                    // added.
                    val resp = repository.api.getCategoryDetail(cat.id, perPage = 30, type = type)
                    val movies = with(repository) { resp.items.toMovieList() }
                    if (movies.isNotEmpty()) cat.name to movies else null
                }.getOrNull()
            }
        }
    }.mapNotNull { it.await() }
}
