package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class UiStateTransform(private val model: HomeScreeViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, refresh: Any?) {
        // The refresh tick only triggers a reload; its value is not used
        (refresh as Number).toLong()
        // A failure reading the id counts as no profile (null), so a previously set profile still
        // clears the caches.
        val currentId = runCatching { model.selectedStore.getRawId() }.getOrNull()
        // Drop cached lists when the selected profile changed
        if (currentId != model.lastListsProfileId) {
            // Without this reset, the onStart emitters would show the previous profile's lists
            // until fresh data arrives.
            model.lastContinue = emptyList()
            model.lastFavourites = emptyList()
            model.lastHot = emptyList()
            model.lastLike = emptyList()
            model.lastCategoryRows = emptyList()
            model.lastListsProfileId = currentId
        }

        // The onStart emitters seed combine so it emits before every repository delivers. Only
        // featured, recent and home sections catch their own errors. A failure in any other source
        // ends the whole combined flow.
        val uiStateFlow = combine(
            model.repo.getFeaturedMovies()
                .onEach(LastFeaturedUpdater(model))
                .catch(FeaturedCatch(model))
                .onStart(FeaturedStart(model)),
            model.repo.getContinueWatching()
                .onEach(ContinueWatchingUpdate(model))
                .onStart(ContinueWatchingStart(model)),
            model.repo.getRecentMovies()
                .onEach(RecentUpdate(model))
                .catch(RecentCatch(model))
                .onStart(RecentStart(model)),
            combine(
                model.repo.getFavouriteMovies()
                    .onEach(FavouritesUpdate(model))
                    .onStart(FavouritesEmitter(model)),
                model.repo.getReactionMovies("hot")
                    .onEach(LastHotUpdater(model))
                    .onStart(HotStart(model)),
                model.repo.getReactionMovies("like")
                    .onEach(LikeUpdate(model))
                    .onStart(LikeStart(model)),
            CombineReactions()
            ),
            combine(
                model.repo.getCategoryRows()
                    .onEach(CategoryRowsUpdate(model))
                    .onStart(CategoryRowsStart(model)),
                model.repo.getHomeSections()
                    .onEach(HomeSectionsUpdate(model))
                    .catch(HomeSectionsCatch(model))
                    .onStart(HomeSectionsStart(model)),
                CombineSections()
            ),
            CombineAll(model)
        ).catch(CombineFinal())

        // Suspends until the combined flow completes or the collector is cancelled.
        collector.emitAll(uiStateFlow)
    }
}
