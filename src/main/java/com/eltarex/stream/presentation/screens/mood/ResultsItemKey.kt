/*
 * Turns a key function of (index, result) into the index-only form by looking up the result in
 * items.
 */
package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto

internal class ResultsItemKey(
    private val key: (Int, MoodItemDto) -> Any,
    private val items: List<MoodItemDto>,
) : (Int) -> Any { override fun invoke(index: Int): Any = key(index, items[index]) }
