package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.SectionCategoryRow
import com.eltarex.stream.presentation.common.MoviesRow

/** En [MoviesRow] för en kategori-rad i sektionen. */
internal class SectionRowItem(
    private val row: SectionCategoryRow,
    private val showAudioBadge: Boolean,
    private val audioOverride: String?,
    private val mood: SectionMood,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    @Suppress("FunctionName")
    fun LazyItemScope.Item() {
        // The per-movie audio badge shows only when no audioOverride is given, so an override
        // replaces it. Rows with the same name in one mood get identical focus keys.
        MoviesRow(
            movieList = row.movies,
            title = row.name,
            showAudioBadge = showAudioBadge && audioOverride == null,
            audioLabelOverride = audioOverride,
            focusTrackerKey = "section_${mood.display}_row_${row.name.hashCode()}",
            onMovieSelected = onMovieClick,
        )
    }
}
