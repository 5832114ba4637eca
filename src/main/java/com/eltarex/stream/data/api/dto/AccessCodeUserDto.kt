/*
 * Holds an access-code user decoded from JSON with kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key still decodes.
 */
@Serializable
data class AccessCodeUserDto(
    val id: Long? = null,
    val name: String? = null,
    val scope: String? = null,
    @SerialName("iptv_line_expires_at") val iptvLineExpiresAt: Long? = null,
    @SerialName("access_expires_at") val accessExpiresAt: Long? = null
)
