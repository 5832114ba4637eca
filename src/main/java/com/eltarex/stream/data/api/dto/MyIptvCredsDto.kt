/*
 * Holds a decoded JSON response about IPTV access: whether it exists, server URLs, login
 * credentials, expiry, status, and any error or message text.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the JSON decode to false or null instead of
 * failing.
 */
@Serializable
data class MyIptvCredsDto(
    @SerialName("has_iptv") val hasIptv: Boolean = false,
    @SerialName("server_url") val serverUrl: String? = null,
    @SerialName("base_url_resolved") val baseUrlResolved: String? = null,
    @SerialName("direct_mode") val directMode: Boolean = false,
    val username: String? = null,
    val password: String? = null,
    @SerialName("expires_at") val expiresAt: Long? = null,
    val status: String? = null,
    val label: String? = null,
    val error: String? = null,
    val message: String? = null
)
