package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A device registered to the account. Only device_id is required.
 */
@Serializable
data class DeviceDto(
    @SerialName("device_id") val deviceId: String,
    val name: String? = null,
    val platform: String? = null,
    @SerialName("app_version") val appVersion: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    @SerialName("android_release") val androidRelease: String? = null,
    @SerialName("registered_at") val registeredAt: String? = null,
    @SerialName("last_seen_at") val lastSeenAt: String? = null,
)
