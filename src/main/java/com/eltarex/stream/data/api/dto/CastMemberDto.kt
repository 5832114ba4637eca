/*
 * Decodes one cast entry with kotlinx.serialization: only name is required, and the JSON key
 * profile_url fills profileUrl.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CastMemberDto(
    val name: String,
    val character: String? = null,
    @SerialName("profile_url") val profileUrl: String? = null,
)
