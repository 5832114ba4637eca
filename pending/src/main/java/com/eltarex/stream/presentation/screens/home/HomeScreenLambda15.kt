/*
 * Bundles eleven movie lists, nine callbacks, a Modifier, a flag and four Int values into a
 * (Composer?, Int) -> Unit object whose call passes all of them, plus the composer and p1, to
 * homeScreenLambda15.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

/**
 * Many fields share a type: the eleven lists, the three (HomeSection) -> Unit handlers, the three
 * () -> Unit actions, the two (Item) -> Unit handlers and the four Ints.
 */
internal class HomeScreenLambda15(
    private val rowItems0: List<Movie>,
    private val rowItems1: List<Movie>,
    private val rowItems2: List<Movie>,
    private val rowItems3: List<Movie>,
    private val rowItems4: List<Movie>,
    private val rowItems5: List<Movie>,
    private val rowItems6: List<Movie>,
    private val rowItems7: List<Movie>,
    private val rowItems8: List<Movie>,
    private val rowItems9: List<Movie>,
    private val rowItems10: List<Movie>,
    private val onFirstClick: (section: HomeSection) -> Unit,
    private val onSecondClick: (section: HomeSection) -> Unit,
    private val onThirdClick: (section: HomeSection) -> Unit,
    private val onFourthClick: (movie: Movie) -> Unit,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onThirdAction: () -> Unit,
    private val onFifthClick: (item: Item) -> Unit,
    private val onSixthClick: (item: Item) -> Unit,
    private val modifier: Modifier,
    private val showHero: Boolean,
    private val index: Int,
    private val count: Int,
    private val offset: Int,
    private val size: Int
): Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        // Arguments are positional, so swapping two fields of the same type here or in the
        // constructor still compiles but hands on the wrong list, handler or number.
        return homeScreenLambda15(rowItems0, rowItems1, rowItems2, rowItems3, rowItems4, rowItems5, rowItems6, rowItems7, rowItems8, rowItems9, rowItems10, onFirstClick, onSecondClick, onThirdClick, onFourthClick, onFirstAction, onSecondAction, onThirdAction, onFifthClick, onSixthClick, modifier, showHero, index, count, offset, size, composer = composer, p1)
    }
}
