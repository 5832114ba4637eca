package com.eltarex.stream.data.profile

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.ProfileDto
import com.eltarex.stream.data.api.dto.ProfilePinRequest
import com.eltarex.stream.data.api.dto.ProfilePinVerifyRequest
import com.eltarex.stream.data.api.dto.ProfileUpsertRequest
import com.eltarex.stream.data.entities.UserProfile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepository @Inject constructor(
    private val api: EltarexApi,
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore
) {

    /**
     * Pulls the user's profiles from the server and reconciles them locally:
     * - If the server has profiles, they replace the local list.
     * - If the server returns none but the device still holds local-only profiles,
     *   they are pushed up so the server matches the device.
     * Returns silently when the server can't be reached.
     */
    suspend fun sync() {
        // An unreachable server returns before ensureValidSelection, leaving both the list and the
        // selection untouched.
        val remote = runCatching { api.getProfiles() }.getOrNull() ?: return
        if (remote.profiles.isNotEmpty()) {
            profilesStore.replaceAll(remote.profiles.map { it.toUserProfile() })
        } else {
            val local = profilesStore.get()
            // Only profiles without a numeric (server) id are pushed up —
            // server-backed rows must not be re-created (they'd duplicate).
            val localOnly = local.filter { it.id.toLongOrNull() == null }
            // Reaching here means every local row has a numeric id, so each one came from the
            // server, which now reports none.
            if (localOnly.isEmpty()) {
                // Nothing unsynced: clear the stale local rows. ensureValidSelection
                // below fixes the selection if it pointed at a removed profile.
                if (local.isNotEmpty()) profilesStore.clear()
            } else {
                val pushed = localOnly.map { p ->
                    runCatching {
                        api.createProfile(
                            ProfileUpsertRequest(
                                name = p.name,
                                avatarCharacterId = p.avatarCharacterId,
                                isKids = p.isKids,
                                preferredGenres = p.preferredGenres
                            )
                        ).toUserProfile()
                    }.getOrNull() ?: p
                }
                // If some pushes fail, the failed profiles stay in the list with their local ids.
                // If every push fails, the local list stays for the next sync.
                if (pushed.any { it.id.toLongOrNull() != null }) profilesStore.replaceAll(pushed)
            }
        }
        ensureValidSelection()
    }

    /** Creates a profile on the server and makes it the active one. Returns the created profile. */
    suspend fun create(
        name: String,
        avatarCharacterId: String,
        preferredGenres: List<String>,
        isKids: Boolean
    ): UserProfile? {
        val dto = runCatching {
            api.createProfile(
                ProfileUpsertRequest(
                    name = name.trim(),
                    avatarCharacterId = avatarCharacterId,
                    isKids = isKids,
                    preferredGenres = preferredGenres
                )
            )
        }.getOrNull() ?: return null
        val profile = dto.toUserProfile()
        profilesStore.add(profile)
        selectedStore.setUserProfileId(profile.id)
        return profile
    }

    /** Updates a profile on the server, then mirrors it locally. */
    suspend fun update(profile: UserProfile): Boolean {
        // A local-only profile can't be updated and is left unchanged in the store.
        val id = profile.id.toLongOrNull() ?: return false
        val dto = runCatching {
            api.updateProfile(
                id,
                ProfileUpsertRequest(
                    name = profile.name.trim(),
                    avatarCharacterId = profile.avatarCharacterId,
                    isKids = profile.isKids,
                    preferredGenres = profile.preferredGenres
                )
            )
        }.getOrNull() ?: return false
        return profilesStore.update(dto.toUserProfile())
    }

    /**
     * Deletes a profile on the server (best-effort; failures are ignored) and always
     * removes it locally so the UI updates immediately.
     */
    suspend fun delete(id: String): Boolean {
        // Local-only ids skip the server. A server failure still deletes the row locally.
        id.toLongOrNull()?.let { runCatching { api.deleteProfile(it) } }
        return profilesStore.delete(id)
    }

    /**
     * Sets (or, with a null [pin], clears) a profile's PIN on the server and mirrors the
     * result locally. Returns false on failure.
     */
    suspend fun setPin(profileId: String, pin: String?): Boolean {
        val id = profileId.toLongOrNull() ?: return false
        // A null pin is sent as an empty string, so clearing uses the same call as setting.
        val dto = runCatching { api.updateProfilePin(id, ProfilePinRequest(pin = pin ?: "")) }
            .getOrNull() ?: return false
        val updated = dto.toUserProfile()
        return profilesStore.update(updated)
    }

    /**
     * Verifies a PIN against the server. Returns true on a match; false on a wrong PIN or any
     * failed request. Treated as success when the profile is local-only since there is no
     * server to check against.
     */
    suspend fun verifyPin(profileId: String, pin: String): Boolean {
        // A non-numeric id means a local-only profile. It passes with no network call.
        val id = profileId.toLongOrNull() ?: return true // not server-backed: nothing to verify
        val resp = runCatching { api.verifyProfilePin(id, ProfilePinVerifyRequest(pin)) }
            .getOrNull() ?: return false
        // A reply that arrives but is not successful counts as a wrong PIN. Only a thrown request
        // reaches the getOrNull above.
        return resp.isSuccessful
    }

    private suspend fun ensureValidSelection() {
        val profiles = profilesStore.get()
        if (profiles.isEmpty()) return
        val selectedId = selectedStore.getRawId()
        // Keep the current selection while it still names a stored profile. Otherwise fall back to
        // the first one.
        if (selectedId != null && profiles.any { it.id == selectedId }) return
        selectedStore.setUserProfileId(profiles.first().id)
    }

    /**
     * The server id becomes its decimal string, for example 42 becomes "42". This is what the
     * toLongOrNull checks use to tell server rows from local ones.
     */
    private fun ProfileDto.toUserProfile(): UserProfile = UserProfile(
        id = id.toString(),
        name = name,
        avatarCharacterId = avatarCharacterId,
        preferredGenres = preferredGenres,
        isKids = isKids,
        hasPin = hasPin
    )
}
