package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A live channel, as both the backend and an Xtream panel's `get_live_streams` send it. Only
 * stream_id and name are required. Xtream sends category_id as a string, and the client fills
 * streamUrl itself after the fetch.
 */
@Serializable
data class LiveChannelDto(
    @SerialName("stream_id") val streamId: Long,
    val name: String,
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("stream_url") val streamUrl: String? = null,
    val thumbnail: String? = null,
) {
    /** Builds a channel from a stored memo, whose logo is called icon. */
    constructor(
        streamId: Long,
        name: String,
        icon: String?,
        categoryName: String? = null,
    ) : this(streamId = streamId, name = name, streamIcon = icon, categoryName = categoryName)
}
