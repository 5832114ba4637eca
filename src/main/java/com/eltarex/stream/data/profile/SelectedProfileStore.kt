package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.preferences.resetOnCorruption
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// Persists the user's chosen profile across app launches. A missing key means
// no profile has been chosen yet.

private val Context.selectedProfileDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_selected_profile",
    corruptionHandler = resetOnCorruption()
)

@Singleton
class SelectedProfileStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    // One key holds either a preset id or a user-profile id, so the two choices exclude each other
    // and the last write wins.
    private val keyProfileId = stringPreferencesKey("selected_profile_id")

    /** Currently selected profile, or null if none is stored. */
    val selected: Flow<EltarexProfile?> = context.selectedProfileDataStore.data
        .map { prefs -> prefs[keyProfileId]?.let { EltarexProfile.byId(it) } }

    /**
     * The raw stored id — preset id OR a user-profile id. Null if none is
     * stored.
     */
    val rawId: Flow<String?> = context.selectedProfileDataStore.data
        .map { prefs -> prefs[keyProfileId] }

    // Reads a single snapshot through first() instead of observing; null when the key is absent.
    suspend fun get(): EltarexProfile? =
        context.selectedProfileDataStore.data.first()[keyProfileId]
            ?.let { EltarexProfile.byId(it) }

    suspend fun set(profile: EltarexProfile) {
        context.selectedProfileDataStore.edit { it[keyProfileId] = profile.id }
    }

    /** Clear the stored choice. */
    suspend fun clear() {
        // Removing the key returns every reader to the null, nothing-chosen state.
        context.selectedProfileDataStore.edit { it.remove(keyProfileId) }
    }

    /**
     * Store a USER-PROFILE id (not a preset). Stored in the same key as the
     * preset profile id.
     */
    suspend fun setUserProfileId(id: String) {
        // Overwrites any preset choice because both kinds share keyProfileId; rawId then reports
        // this id.
        context.selectedProfileDataStore.edit { it[keyProfileId] = id }
    }

    /** Suspend getter for the raw stored id. */
    suspend fun getRawId(): String? =
        context.selectedProfileDataStore.data.first()[keyProfileId]
}
