package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized form of a user profile.
 */
@Serializable
data class ProfileDto(
    val id: Long,
    val name: String,
    @SerialName("avatar_character_id") val avatarCharacterId: String = "luffy",
    @SerialName("is_kids") val isKids: Boolean = false,
    @SerialName("has_pin") val hasPin: Boolean = false,
    @SerialName("preferred_genres") val preferredGenres: List<String> = emptyList(),
)
