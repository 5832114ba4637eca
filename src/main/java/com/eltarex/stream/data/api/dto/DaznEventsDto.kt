/*
 * Holds a country's event list with an optional update time, decoded by kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields take these defaults; updatedAt is read from the key updated_at.
 */
@Serializable
data class DaznEventsDto(
    val country: String = "it",
    @SerialName("updated_at") val updatedAt: String? = null,
    val events: List<DaznEventDto> = emptyList(),
)
