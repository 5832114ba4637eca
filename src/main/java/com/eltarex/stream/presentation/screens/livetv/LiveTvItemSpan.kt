/*
 * Turns a per-channel span function into the index-based form a lazy grid's span lambda uses,
 * passing the span scope through unchanged.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.eltarex.stream.data.api.dto.LiveChannelDto

private class LiveTvItemSpan(
    private val span: (LazyGridItemSpanScope, LiveChannelDto) -> GridItemSpan,
    private val items: List<LiveChannelDto>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * An index outside items throws before span is called.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
