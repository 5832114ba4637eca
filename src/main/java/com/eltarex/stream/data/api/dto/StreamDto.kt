/*
 * Holds one stream entry decoded from JSON by kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing is_upload decodes as false, while the other four keys must be present.
 */
@Serializable
data class StreamDto(
    val id: Long,
    @SerialName("server_id") val serverId: Int,
    @SerialName("server_name") val serverName: String,
    val url: String,
    @SerialName("is_upload") val isUpload: Boolean = false,
)
