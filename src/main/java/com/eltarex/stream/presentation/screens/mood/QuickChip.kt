package com.eltarex.stream.presentation.screens.mood

/**
 * File-private, so only code in QuickChip.kt can use this type.
 */
private data class QuickChip(val label: String, val query: String)
