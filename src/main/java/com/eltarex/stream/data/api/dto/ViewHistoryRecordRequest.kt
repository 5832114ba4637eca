/*
 * Serializable payload holding one VOD item id, encoded under the key vod_item_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ViewHistoryRecordRequest(
    @SerialName("vod_item_id")
    val vodItemId: Long
)
