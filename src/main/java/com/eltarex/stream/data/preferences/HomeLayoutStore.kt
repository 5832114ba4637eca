package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

private val Context.homeLayoutDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_home_layout",
    corruptionHandler = resetOnCorruption(),
)

/**
 * Persists each profile's Home layout — which sections are hidden and the
 * user's custom order — in a single JSON string per profile under the
 * `eltarex_home_layout` DataStore.
 *
 * Everything is keyed by profile id, so every profile keeps its own view.
 * The blob shape lives in [HomeLayoutPrefs].
 */
@Singleton
class HomeLayoutStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // Unknown fields are ignored, so a blob with extra keys still decodes instead of falling back
    // to defaults.
    private val json = Json { ignoreUnknownKeys = true }

    // One key per profile, e.g. profile "p1" is stored under "home_layout_p1".
    private fun key(profileId: String) = stringPreferencesKey("home_layout_$profileId")

    // A missing, blank or unparseable blob reads as a default HomeLayoutPrefs(), so a damaged
    // entry never throws and is replaced on the next write.
    private fun decode(raw: String?): HomeLayoutPrefs =
        raw?.takeIf { it.isNotBlank() }
            ?.let { runCatching { json.decodeFromString<HomeLayoutPrefs>(it) }.getOrNull() }
            ?: HomeLayoutPrefs()

    /** Reactive stream of a profile's hidden slot keys. */
    fun hiddenFlow(profileId: String): Flow<Set<String>> =
        context.homeLayoutDataStore.data.map { prefs ->
            decode(prefs[key(profileId)]).hidden.toSet()
        }

    /** Reactive stream of a profile's custom order (possibly empty). */
    fun orderFlow(profileId: String): Flow<List<String>> =
        context.homeLayoutDataStore.data.map { prefs ->
            decode(prefs[key(profileId)]).order
        }

    suspend fun setHidden(profileId: String, hidden: Set<String>) {
        // The decode and write happen in one edit transaction, so concurrent setHidden and
        // setOrder calls cannot overwrite each other's field.
        context.homeLayoutDataStore.edit { prefs ->
            val current = decode(prefs[key(profileId)])
            prefs[key(profileId)] = json.encodeToString(
                HomeLayoutPrefs.serializer(),
                current.copy(hidden = hidden.toList()),
            )
        }
    }

    suspend fun setOrder(profileId: String, order: List<String>) {
        context.homeLayoutDataStore.edit { prefs ->
            val current = decode(prefs[key(profileId)])
            prefs[key(profileId)] = json.encodeToString(HomeLayoutPrefs.serializer(), current.copy(order = order))
        }
    }

    /** Clears the profile's whole stored layout, both hidden slots and custom order. */
    suspend fun reset(profileId: String) {
        // Once the key is removed, both flows decode defaults for this profile.
        context.homeLayoutDataStore.edit { prefs ->
            prefs.remove(key(profileId))
        }
    }
}
