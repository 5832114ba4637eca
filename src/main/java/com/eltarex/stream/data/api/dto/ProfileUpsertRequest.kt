/*
 * Serializable payload carrying a profile's name, avatar character, kids flag and preferred
 * genres.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are snake_case; when decoding, a missing kids flag becomes false and missing genres an
 * empty list.
 */
@Serializable
data class ProfileUpsertRequest(
    val name: String,
    @SerialName("avatar_character_id") val avatarCharacterId: String,
    @SerialName("is_kids") val isKids: Boolean = false,
    @SerialName("preferred_genres") val preferredGenres: List<String> = emptyList(),
)
