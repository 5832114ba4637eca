/*
 * Pairs a chip's visible label with the search query it runs.
 */
package com.eltarex.stream.presentation.screens.mood

internal data class QuickChip(val label: String, val query: String)
