/*
 * Turns a key function of (index, preset) into the index-only form by looking up the preset in
 * items.
 */
package com.eltarex.stream.presentation.screens.mood

internal class EmptyHeroItemKey(
    private val key: (Int, MoodPreset) -> Any,
    private val items: List<MoodPreset>,
) : (Int) -> Any { override fun invoke(index: Int): Any = key(index, items[index]) }
