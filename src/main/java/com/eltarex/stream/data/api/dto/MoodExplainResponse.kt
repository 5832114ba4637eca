package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reason for one title; a missing reason decodes as null.
 */
@Serializable
data class MoodExplainResponse(
    @SerialName("vod_item_id") val vodItemId: Long,
    val reason: String? = null,
)
