/*
 * Holds one decoded notification entry.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The image_url, created_at and created_ms keys bind to the camel-case properties; a missing kind
 * defaults to broadcast and missing timestamps to 0.
 */
@Serializable
data class NotificationItemDto(
    val id: Long,
    val title: String,
    val body: String,
    val url: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val kind: String = "broadcast",
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("created_ms") val createdMs: Long = 0L,
)
