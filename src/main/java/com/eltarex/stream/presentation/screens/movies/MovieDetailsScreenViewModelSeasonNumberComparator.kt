/*
 * Orders SeriesSeasonDto values by ascending seasonNumber, for sorting or ordering season
 * collections.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.api.dto.SeriesSeasonDto

import java.util.Comparator

class SeasonNumberComparator : Comparator<SeriesSeasonDto> {
	override fun compare(a: SeriesSeasonDto, b: SeriesSeasonDto): Int = compareValues(a.seasonNumber, b.seasonNumber)
}
