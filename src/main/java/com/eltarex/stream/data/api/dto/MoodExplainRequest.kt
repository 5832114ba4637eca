package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Asks why one title fits the given mood.
 */
@Serializable
data class MoodExplainRequest(
    @SerialName("vod_item_id") val vodItemId: Long,
    val mood: String,
)
