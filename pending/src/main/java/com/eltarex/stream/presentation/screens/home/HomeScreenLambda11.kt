/*
 * Wraps home-screen callbacks, a showHero flag, a HomeScreeViewModel and three Int values (index,
 * count, offset) as a (Composer?, Int) -> Unit object, so they can be passed on as one content
 * block.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.Composer

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

/**
 * Every value is a read-only field, and nothing is computed or changed here.
 */
internal class HomeScreenLambda11(
    private val onSelectItem: (item: Item) -> Unit,
    private val onSelectMovie: (movie: Movie) -> Unit,
    private val onSelectSection: (section: HomeSection) -> Unit,
    private val onSelectGenre: (genre: Genre) -> Unit,
    private val onSelectFeatured: (movie: Movie) -> Unit,
    private val onOpenSearch: () -> Unit,
    private val onOpenMyList: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onSelectHero: (index: Int) -> Unit,
    private val showHero: Boolean,
    private val viewModel: HomeScreeViewModel,
    private val index: Int,
    private val count: Int,
    private val offset: Int,
): Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, p1: Int) {
        // Passes the fields in declaration order, then composer and p1 unchanged, to
        // homeScreenLambda11.
        return homeScreenLambda11(onSelectItem, onSelectMovie, onSelectSection, onSelectGenre, onSelectFeatured, onOpenSearch, onOpenMyList, onRefresh, onSelectHero, showHero, viewModel, index, count, offset, composer = composer, p1)
    }
}
