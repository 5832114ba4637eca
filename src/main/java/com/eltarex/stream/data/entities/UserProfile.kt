package com.eltarex.stream.data.entities

import kotlinx.serialization.Serializable

/**
 * A user-selectable profile.
 */
@Serializable
data class UserProfile(
    val id: String,
    val name: String,
    /** One of `EltarexProfile.id` — picks the avatar character. */
    val avatarCharacterId: String = EltarexProfile.DEFAULT.id,
    /** Genres this user prefers. */
    val preferredGenres: List<String> = emptyList(),
    /** Whether this is a kids profile. */
    val isKids: Boolean = false,
    /** Whether this profile is protected by a PIN. */
    val hasPin: Boolean = false,
    val createdAtMs: Long = System.currentTimeMillis(),
) {
    /**
     * Computed on each read with no backing field, so serialization stores only avatarCharacterId.
     */
    val avatarCharacter: EltarexProfile
        get() = EltarexProfile.byId(avatarCharacterId)

    /**
     * These are bare limits; this class never checks name length or profile count.
     */
    companion object {
        const val MAX_PROFILES_PER_DEVICE = 6
        const val NAME_MAX_LENGTH = 24
    }
}
