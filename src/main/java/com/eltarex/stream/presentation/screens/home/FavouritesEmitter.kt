/*
 * Emits the view model's last favourites list, so a flow wrapped with onStart shows cached items
 * before fresh ones.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

internal class FavouritesEmitter(private val model: HomeScreeViewModel) : suspend (FlowCollector<List<Movie>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<Movie>>) {
        collector.emit(model.lastFavourites)
    }
}
