/*
 * Orders map entries by Float value, largest first, by swapping compareValues' operands.
 */
package com.eltarex.stream.presentation.screens.movies

private class FloatEntryDescendingComparator<T> : Comparator<Map.Entry<T, Float>> {
    override fun compare(o1: Map.Entry<T, Float>, o2: Map.Entry<T, Float>): Int =
        compareValues(o2.value, o1.value)
}
