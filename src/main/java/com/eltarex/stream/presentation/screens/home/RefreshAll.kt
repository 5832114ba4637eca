package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Optionally drops stale backend sockets via connectionPool.evictAll(), then
 * busts the home cache and reloads watch history, favourites and reactions.
 * Each step runs even if an earlier one failed.
 */

internal suspend fun refreshNow(model: HomeScreeViewModel, evictPool: Boolean) {
    // Drop the OkHttp pool off the main thread.
    if (evictPool) {
        // evictAll closes idle pooled connections, so the next requests open new sockets.
        try { withContext(Dispatchers.IO) { model.backendOkHttp.connectionPool.evictAll() } } catch (e: CancellationException) { throw e } catch (_: Throwable) { }
    }
    // The tick is bumped even if every step fails.
    try { model.repo.invalidateHomeCache() } catch (e: CancellationException) { throw e } catch (_: Throwable) { }
    try { model.repo.refreshWatchHistory() } catch (e: CancellationException) { throw e } catch (_: Throwable) { }
    try { model.repo.refreshFavourites() } catch (e: CancellationException) { throw e } catch (_: Throwable) { }
    try { model.repo.refreshReactions() } catch (e: CancellationException) { throw e } catch (_: Throwable) { }
    // Bump the tick so collectors re-collect their Flows.
    model.refreshTick.value = System.currentTimeMillis()
}
