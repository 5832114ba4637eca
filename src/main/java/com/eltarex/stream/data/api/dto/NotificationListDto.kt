/*
 * Decoded notification list; an absent count decodes as 0 and absent items as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NotificationListDto(
    val count: Int = 0,
    val items: List<NotificationItemDto> = emptyList(),
)
