/*
 * The content-type lambda for preset items returns null for every index.
 */
package com.eltarex.stream.presentation.screens.mood

internal class EmptyHeroItemContentType(private val items: List<MoodPreset>) : (Int) -> Any? {
    /**
     * The list read still throws when the index is out of range.
     */
    override fun invoke(index: Int): Any? { items[index]; return null }
}
