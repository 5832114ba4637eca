/*
 * Serializable wrapper for a device list; a missing data field decodes as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DevicesListDto(
    val data: List<DeviceDto> = emptyList(),
)
