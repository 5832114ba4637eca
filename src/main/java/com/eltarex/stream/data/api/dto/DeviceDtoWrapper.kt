/*
 * Serializes a DeviceDto nested under a single JSON "data" field.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDtoWrapper(val data: DeviceDto)
