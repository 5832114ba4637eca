package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto

/**
 * Replaced whole when a query succeeds; error is set only when the recommend call fails.
 */
data class MoodCinemaState(
    val loading: Boolean = false,
    /** True quando la lista è già visibile ma le reason sono ancora in arrivo. */
    val loadingReasons: Boolean = false,
    val lastMood: String = "",
    val results: List<MoodItemDto> = emptyList(),
    val error: String? = null,
)
