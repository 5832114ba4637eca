package com.eltarex.stream.data.profile

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the current brand asset URLs (splash background and header logo); `null` when unset.
 */
object AppBrand {
    /**
     * Held only in memory, so both start as null whenever the process restarts.
     */
    val splash: MutableStateFlow<String?> = MutableStateFlow(null)
    val logo: MutableStateFlow<String?> = MutableStateFlow(null)
}
