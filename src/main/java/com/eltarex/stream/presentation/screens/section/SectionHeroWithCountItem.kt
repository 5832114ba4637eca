/*
 * Renders a mood's section hero from a hero movie and a count given by the caller, rather than
 * deriving both from a HomeSection.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie

internal class SectionHeroWithCountItem(
    private val mood: SectionMood,
    private val hero: Movie,
    private val totalCount: Int,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SectionHero(
            mood = mood,
            hero = hero,
            totalCount = totalCount,
        )
    }
}
