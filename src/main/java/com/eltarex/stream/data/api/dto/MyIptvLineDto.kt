/*
 * Holds one line record decoded with kotlinx.serialization from snake_case JSON keys, and derives
 * status flags from its raw status string.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyIptvLineDto(
    @SerialName("line_id") val lineId: Int,
    val label: String,
    @SerialName("server_url") val serverUrl: String,
    @SerialName("server_name") val serverName: String,
    @SerialName("expires_at") val expiresAt: Long,
    @SerialName("expires_in_days") val expiresInDays: Int? = null,
    val status: String, // active | expiring | expired | cancelled | suspended
) {
    val isActive: Boolean get() = status == "active"
    val isExpiring: Boolean get() = status == "expiring"
    /**
     * Cancelled and suspended also count as expired here.
     */
    val isExpired: Boolean get() = status == "expired" || status == "cancelled" || status == "suspended"
    /**
     * An unrecognised status string leaves every flag false.
     */
    val isUsable: Boolean get() = isActive || isExpiring
}
