/*
 * Serializable cast entry where a missing name or character becomes empty and a missing
 * profile_url becomes null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TmdbCastDto(
    val name: String = "",
    val character: String = "",
    @SerialName("profile_url")
    val profileUrl: String? = null,
)
