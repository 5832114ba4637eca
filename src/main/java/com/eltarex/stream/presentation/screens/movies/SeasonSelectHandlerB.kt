/*
 * Reports the season's id when its entry is clicked, doing nothing if that season is already the
 * selected one.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.api.dto.SeriesSeasonDto

internal class SeasonSelectHandlerB(private val isSelected: Boolean, private val onSeasonSelected: (Long) -> Unit, private val season: SeriesSeasonDto) : () -> Unit {
    override fun invoke() {
    if (!isSelected) {
        onSeasonSelected(season.id)
    }
}

}
