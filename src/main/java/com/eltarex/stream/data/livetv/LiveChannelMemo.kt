package com.eltarex.stream.data.livetv

import kotlinx.serialization.Serializable

/**
 * Serializable snapshot of a live channel together with its watch statistics.
 */
@Serializable
data class LiveChannelMemo(
    val streamId: Long,
    val name: String,
    val icon: String? = null,
    val categoryName: String? = null,
    val lastWatched: Long = 0L,
    val playCount: Int = 0
)
