/*
 * Models a device-code reply that kotlinx.serialization decodes from JSON.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the snake_case JSON keys; a missing key fails decoding, since no field has a
 * default.
 */
@Serializable
data class DeviceCodeResponse(
    val code: String,
    @SerialName("expires_in") val expiresIn: Int,
    @SerialName("auth_url") val authUrl: String,
)
