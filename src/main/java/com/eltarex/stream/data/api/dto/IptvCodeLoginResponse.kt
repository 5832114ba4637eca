/*
 * Deserialized reply to a code login, with snake_case JSON keys mapped through SerialName; only
 * the two expiry fields may be missing, and they fall back to null and 0.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IptvCodeLoginResponse(
    val token: String,
    @SerialName("expires_at") val expiresAt: String? = null,
    val mode: String,
    @SerialName("line_id") val lineId: Int,
    @SerialName("iptv_line_expires_at") val iptvLineExpiresAt: Long = 0L,
    val user: IptvCodeUserDto,
)
