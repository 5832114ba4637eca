/*
 * Builds the home screen's UI state each time a refresh tick arrives. It first clears the view
 * model's cached lists if the selected profile changed. It then combines the repository flows into
 * one HomeScreenUiState stream. Each source emits through an onStart hook before its repository
 * values, and it records new values on the view model through onEach.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class UiStateTransform(private val model: HomeScreeViewModel) : suspend (FlowCollector<HomeScreenUiState>, Long) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<HomeScreenUiState>, refresh: Long) {
        // The refresh tick only triggers a reload; its value is not used
        // A failure reading the id counts as no profile (null), so a previously set profile still
        // clears the caches.
        val currentId = runCatching { model.selectedStore.getRawId() }.getOrNull()
        // Drop cached lists when the selected profile changed
        if (currentId != model.lastListsProfileId) {
            // The lists are emptied so the onStart hooks below cannot show the previous profile's
            // rows; lastFeatured is not reset here.
            model.lastContinue = emptyList()
            model.lastFavourites = emptyList()
            model.lastHot = emptyList()
            model.lastLike = emptyList()
            model.lastCategoryRows = emptyList()
            // This is stored last, so the reset runs once per profile change rather than on every
            // refresh.
            model.lastListsProfileId = currentId
        }

        // combine waits until all five inputs have emitted, then re-emits on any change; nesting
        // the favourites/hot/like and category/sections groups keeps the outer call within five
        // flows. Featured, recent and sections hand their errors to the view model, while the
        // other sources have no catch of their own, so their failures reach the outer catch, which
        // logs them and ends the stream.
        val uiStateFlow = combine(
            model.repo.getFeaturedMovies()
                .onEach(LastFeaturedUpdater(model))
                .catch { model.emitFeaturedOnError(this, it) }
                .onStart { model.emitLastFeatured(this) },
            model.repo.getContinueWatching()
                .onEach { model.storeLastContinue(it) }
                .onStart { model.emitLastContinue(this) },
            model.repo.getRecentMovies()
                .onEach { model.storeLastRecent(it) }
                .catch { model.emitRecentOnError(this, it) }
                .onStart { model.emitLastRecent(this) },
            combine(
                model.repo.getFavouriteMovies()
                    .onEach { model.storeLastFavourites(it) }
                    .onStart(FavouritesEmitter(model)),
                model.repo.getReactionMovies("hot")
                    .onEach(LastHotUpdater(model))
                    .onStart { model.emitLastHot(this) },
                model.repo.getReactionMovies("like")
                    .onEach { model.storeLastLike(it) }
                    .onStart { model.emitLastLike(this) },
            ::combineRows
            ),
            combine(
                model.repo.getCategoryRows()
                    .onEach { model.storeCategoryRows(it) }
                    .onStart { model.emitCategoryRows(this) },
                model.repo.getHomeSections()
                    .onEach { model.storeSections(it) }
                    .catch { model.emitSectionsOnError(this, it) }
                    .onStart { model.emitSections(this) },
                ::combineRowsAndSections
            ),
            { a, b, c, d, e -> model.toReadyState(a, b, c, d, e) }
        ).catch { logRefreshFailure(this, it) }

        // Suspends while the combined flow runs, forwarding each ready state until it completes or
        // collection is cancelled.
        collector.emitAll(uiStateFlow)
    }
}
