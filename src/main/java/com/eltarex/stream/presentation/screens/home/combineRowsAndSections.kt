/*
 * Pairs the loaded rows with the home sections unchanged, in the shape toReadyState takes as its
 * pair argument.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

internal suspend fun combineRowsAndSections(rows: List<Pair<String, List<Movie>>>, sections: List<HomeSection>): Pair<List<Pair<String, List<Movie>>>, List<HomeSection>> {
    return rows to sections;
}
