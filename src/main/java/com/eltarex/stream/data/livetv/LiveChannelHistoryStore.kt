/*
 * Keeps per-profile lists of recently played and favorite live channels, each stored as one JSON
 * string in a Preferences DataStore. The two flows decode that string on every emission and sort
 * newest first. The two suspend writers read, change and rewrite the same key inside a single edit
 * transaction. Keys include the profile id, so profiles never share lists.
 */
package com.eltarex.stream.data.livetv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption

@Singleton
class LiveChannelHistoryStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Caps the recent list: after a 21st distinct channel is played, the oldest entry is dropped
     * by take.
     */
    private val maxRecent = 20

    private fun recentKey(profileId: String) = stringPreferencesKey("live_recent_$profileId")
    private fun favKey(profileId: String)    = stringPreferencesKey("live_fav_$profileId")

    /**
     * Null, blank or malformed JSON all decode to an empty list, so the next write replaces bad
     * data.
     */
    private fun decode(raw: String?): List<LiveChannelMemo> =
        if (raw.isNullOrBlank()) emptyList()
        else runCatching { json.decodeFromString<List<LiveChannelMemo>>(raw) }.getOrElse { emptyList() }

    fun recentFlow(profileId: String): Flow<List<LiveChannelMemo>> =
        context.liveChannelsDataStore.data.map { prefs ->
            decode(prefs[recentKey(profileId)]).sortedByDescending { it.lastWatched }
        }

    fun favFlow(profileId: String): Flow<List<LiveChannelMemo>> =
        context.liveChannelsDataStore.data.map { prefs ->
            decode(prefs[favKey(profileId)]).sortedByDescending { it.lastWatched }
        }

    suspend fun recordPlay(profileId: String, ch: LiveChannelMemo) {
        context.liveChannelsDataStore.edit { prefs ->
            val current = decode(prefs[recentKey(profileId)])
            // Carries the count forward: a channel stored with 3 plays is saved with 4, and a
            // channel not yet in the list starts at 1.
            val playCount = (current.find { it.streamId == ch.streamId }?.playCount ?: 0) + 1
            // Moves the channel to the front with a fresh timestamp and drops its older copy, so
            // each streamId appears once.
            val updated = (listOf(ch.copy(lastWatched = System.currentTimeMillis(), playCount = playCount)) +
                current.filter { it.streamId != ch.streamId }).take(maxRecent)
            prefs[recentKey(profileId)] = json.encodeToString(updated)
        }
    }

    suspend fun toggleFavorite(profileId: String, ch: LiveChannelMemo): Boolean {
        // Set inside the edit lambda and read after edit returns, which reports whether the
        // channel was added.
        var nowFav = false
        context.liveChannelsDataStore.edit { prefs ->
            val current = decode(prefs[favKey(profileId)])
            // True when the channel is absent, so this toggle adds it; otherwise it is removed.
            nowFav = current.none { it.streamId == ch.streamId }
            val updated = if (nowFav)
                listOf(ch.copy(lastWatched = System.currentTimeMillis())) +
                    current.filter { it.streamId != ch.streamId }
            else
                current.filter { it.streamId != ch.streamId }
            prefs[favKey(profileId)] = json.encodeToString(updated)
        }
        return nowFav
    }
}

/**
 * The delegate gives one DataStore per process for this file name, shared by both lists.
 */
private val Context.liveChannelsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_live_channels",
    corruptionHandler = resetOnCorruption()
)
