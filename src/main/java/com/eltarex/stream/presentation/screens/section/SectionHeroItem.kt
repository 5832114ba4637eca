/*
 * Renders a mood's section hero. It uses the section's first item and falls back to the first
 * recent movie, so the hero is null when both lists are empty.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

internal class SectionHeroItem(
    private val mood: SectionMood,
    private val section: HomeSection,
    private val recentRow: List<Movie>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionHero(
            mood = mood,
            hero = section.items.firstOrNull() ?: recentRow.firstOrNull(),
            totalCount = section.items.size,
        )
    }
}
