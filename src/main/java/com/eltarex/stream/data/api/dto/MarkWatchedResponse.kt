/*
 * Serializable reply holding a status string and the item id, read from the JSON key vod_item_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkWatchedResponse(
    val status: String,
    @SerialName("vod_item_id") val vodItemId: Long
)
