/*
 * Serializable login reply holding a token and a user, plus an optional expiry string read from
 * the expires_at key.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    @SerialName("expires_at") val expiresAt: String? = null,
    val user: UserDto,
)
