/*
 * Models a device poll reply; only status is required, and any other absent field decodes as null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DevicePollResponse(
    val status: String,
    val token: String? = null,
    val user: DeviceUserDto? = null,
    val error: String? = null,
    val message: String? = null,
)
