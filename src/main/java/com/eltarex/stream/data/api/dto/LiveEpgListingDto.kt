package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One programme of an Xtream short EPG. title and description arrive base64-encoded and are
 * decoded by the client; the timestamps are epoch seconds sent as strings.
 */
@Serializable
data class LiveEpgListingDto(
    val title: String = "",
    val description: String? = null,
    @SerialName("start_timestamp") val startTimestamp: String? = null,
    @SerialName("stop_timestamp") val stopTimestamp: String? = null,
)
