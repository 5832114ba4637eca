/*
 * Keeps the device's user profiles as one JSON-encoded list under a single DataStore preferences
 * key, so every change reads the whole list, edits it in memory and writes it back through save.
 * The profiles flow and get decode alike: a missing key or undecodable JSON becomes an empty list,
 * and results come sorted by createdAtMs. add, update and delete each call get first, then save
 * the edited list.
 */
package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.eltarex.stream.data.entities.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// ─── user-profiles storage ───────────────────────────────────────────────────

private val Context.userProfilesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_user_profiles",
    corruptionHandler = resetOnCorruption()
)

@Singleton
class UserProfilesStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val keyProfilesJson = stringPreferencesKey("profiles_json_v1")

    // ignoreUnknownKeys lets stored entries carrying fields UserProfile lacks still decode, and
    // encodeDefaults writes default-valued fields too.
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    val profiles: Flow<List<UserProfile>> = context.userProfilesDataStore.data.map { prefs ->
        val raw = prefs[keyProfilesJson] ?: return@map emptyList()
        // A decode failure yields an empty list rather than an error, so a bad payload reads as no
        // profiles until the next save overwrites it.
        runCatching { json.decodeFromString<List<UserProfile>>(raw) }
            .getOrDefault(emptyList())
            .sortedBy { it.createdAtMs }
    }

    suspend fun get(): List<UserProfile> {
        val raw = context.userProfilesDataStore.data.first()[keyProfilesJson] ?: return emptyList()
        return runCatching { json.decodeFromString<List<UserProfile>>(raw) }
            .getOrDefault(emptyList())
            .sortedBy { it.createdAtMs }
    }

    suspend fun findById(id: String): UserProfile? = get().find { it.id == id }

    // Returns false without writing when the list already holds MAX_PROFILES_PER_DEVICE entries or
    // the id is taken; otherwise the profile is appended.
    suspend fun add(profile: UserProfile): Boolean {
        val existing = get()
        if (existing.size >= UserProfile.MAX_PROFILES_PER_DEVICE) return false
        if (existing.any { it.id == profile.id }) return false
        save(existing + profile)
        return true
    }

    // Replaces the first entry whose id matches, in place; returns false with no write if none
    // matches.
    suspend fun update(profile: UserProfile): Boolean {
        val existing = get()
        val idx = existing.indexOfFirst { it.id == profile.id }
        if (idx < 0) return false
        val next = existing.toMutableList()
        next[idx] = profile
        save(next)
        return true
    }

    // Removes every entry with the id; equal sizes before and after mean nothing matched, so it
    // returns false without writing.
    suspend fun delete(id: String): Boolean {
        val existing = get()
        val next = existing.filter { it.id != id }
        if (next.size == existing.size) return false
        save(next)
        return true
    }

    suspend fun clear() {
        context.userProfilesDataStore.edit { it.remove(keyProfilesJson) }
    }

    // Keeps the first MAX_PROFILES_PER_DEVICE entries in the given order; with a cap of 5 and 7
    // profiles passed, the last 2 are dropped.
    suspend fun replaceAll(profiles: List<UserProfile>) {
        save(profiles.take(UserProfile.MAX_PROFILES_PER_DEVICE))
    }

    // Overwrites the whole stored list with the encoded JSON.
    private suspend fun save(profiles: List<UserProfile>) {
        val raw = json.encodeToString(profiles)
        context.userProfilesDataStore.edit { prefs ->
            prefs[keyProfilesJson] = raw
        }
    }
}
