/*
 * Request body that serializes one Long id under the JSON key vod_item_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavouriteAddRequest(
    @SerialName("vod_item_id")
    val vodItemId: Long
)
