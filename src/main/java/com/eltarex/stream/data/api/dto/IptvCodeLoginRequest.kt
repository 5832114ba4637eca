/*
 * Holds the one code string that is serialized as the body of an IPTV code login request.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class IptvCodeLoginRequest(
    val code: String,
)
