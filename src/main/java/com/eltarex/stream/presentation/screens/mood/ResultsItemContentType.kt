/*
 * The content-type lambda for result items returns null for every index.
 */
package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto

internal class ResultsItemContentType(private val items: List<MoodItemDto>) : (Int) -> Any? {
    /**
     * The list read throws for an index outside the results.
     */
    override fun invoke(index: Int): Any? { items[index]; return null }
}
