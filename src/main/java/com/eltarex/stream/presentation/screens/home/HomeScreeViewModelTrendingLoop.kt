/*
 * Replaces the view model's top-10 with world trending every thirty minutes while the scope stays
 * active.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Every 30 min, reload the top-10 from world trending. */

internal suspend fun CoroutineScope.trendingLoop(model: HomeScreeViewModel) {
    while (isActive) {
        try { model._top10.value = model.repo.getWorldTrending() }
        catch (_: Throwable) { }
        // Failed fetches also wait the full interval.
        delay(30 * 60_000L)
    }
}
