/*
 * Turns one HomeSection and its movies into a home row. The section's sourceKind picks either a
 * continue-watching row or a generic movie row. The layout, the icon and the optional see-all
 * action also come from the section and the category id passed in.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.ContinueWatchingRow
import com.eltarex.stream.presentation.common.ItemDirection
import com.eltarex.stream.presentation.common.MoviesRow

/** Rangée d'une section de contenu (LazyListScope.item). */
internal class SectionRowItem(
    private val section: HomeSection,
    private val data: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
    private val onContinueWatchingSeeAll: () -> Unit,
    private val seeAllCatId: String?,
    private val onCategoryClick: (String) -> Unit,
) {
    /**
     * Both tests are exact, case-sensitive string matches, so any sourceKind other than "continue"
     * and any layout other than "backdrop" fall to MoviesRow with vertical items.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
            // Source « continue » → rangée de reprise ; sinon rangée de films, avec « Tout voir »
            // seulement si une catégorie est associée.
            if (section.sourceKind == "continue") {
                // This row always gets onContinueWatchingSeeAll; seeAllCatId is read only in the
                // other branch.
                ContinueWatchingRow(
                    movieList = data,
                    onMovieSelected = onMovieClick,
                    modifier = Modifier.padding(top = 12.dp),
                    title = section.title,
                    rowKey = "home_sec_${section.id}",
                    onSeeAll = onContinueWatchingSeeAll,
                )
            } else {
                // A section with id "42" is tracked as "home_sec_42", the same key the resume row
                // would use. A null seeAllCatId leaves onSeeAll null; otherwise the lambda calls
                // onCategoryClick with that id.
                MoviesRow(
                    movieList = data,
                    modifier = Modifier.padding(top = 12.dp),
                    title = section.title,
                    icon = iconForSection(section),
                    direction = if (section.layout == "backdrop") ItemDirection.Horizontal else ItemDirection.Vertical,
                    focusTrackerKey = "home_sec_${section.id}",
                    onSeeAll = seeAllCatId?.let { cid -> { onCategoryClick(cid) } },
                    onMovieSelected = onMovieClick,
                )
            }
        }
}
