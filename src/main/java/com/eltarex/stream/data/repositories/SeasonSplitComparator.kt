/*
 * Orders season split entries in ascending order of their season field, using compareValues.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.TmdbSeasonSplitDto

internal class SeasonSplitComparator : Comparator<TmdbSeasonSplitDto> {
    override fun compare(
        a: TmdbSeasonSplitDto,
        b: TmdbSeasonSplitDto
    ) = compareValues(a.season, b.season)
}
