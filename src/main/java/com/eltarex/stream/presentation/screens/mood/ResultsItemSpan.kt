/*
 * Turns a span function of (scope, index, result) into the (scope, index) form for the results
 * grid.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.api.dto.MoodItemDto

internal class ResultsItemSpan(
    private val span: (LazyGridItemSpanScope, Int, MoodItemDto) -> GridItemSpan,
    private val items: List<MoodItemDto>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The result is fetched at call time. An index outside items throws before span runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, index, items[index])
}
