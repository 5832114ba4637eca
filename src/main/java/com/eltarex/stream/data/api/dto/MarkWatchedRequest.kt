/*
 * Serializable body naming one item by its Long id, serialized under the key vod_item_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkWatchedRequest(
    @SerialName("vod_item_id") val vodItemId: Long,
)
