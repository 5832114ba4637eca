/*
 * Used as an onEach action, it stores each received list in the view model's lastHot, replacing
 * the previous one.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

internal class LastHotUpdater(private val model: HomeScreeViewModel) : suspend (List<Movie>) -> Unit {
    override suspend operator fun invoke(list: List<Movie>) {
        model.lastHot = list
    }
}
