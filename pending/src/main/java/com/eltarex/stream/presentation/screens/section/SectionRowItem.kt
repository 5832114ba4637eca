package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.ItemDirection
import com.eltarex.stream.presentation.common.MoviesRow
import com.eltarex.stream.presentation.screens.home.iconForSection

internal class SectionRowItem(
    private val section: HomeSection,
    private val data: List<Movie>,
    private val showAudioBadge: Boolean,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Only the exact layout "backdrop" gives horizontal cards, and any other value gives
        // vertical. The focus key includes the section id, so rows from different sections get
        // distinct keys.
        MoviesRow(
            title = section.title,
            icon = iconForSection(section),
            movies = data,
            direction = if (section.layout == "backdrop") ItemDirection.Horizontal else ItemDirection.Vertical,
            showAudioBadge = showAudioBadge,
            focusContextKey = "section_sec_${section.id}",
            onClick = onMovieClick,
        )
    }
}
