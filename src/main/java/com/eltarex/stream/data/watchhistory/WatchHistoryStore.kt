/*
 * Keeps watch progress as one JSON list of WatchProgress stored under a single string key in a
 * preferences DataStore, with whole-show and per-episode entries mixed and told apart only by key
 * shape. Flows re-decode the whole string on every store emission, while suspend getters decode
 * one snapshot taken with first(). Every write goes through edit, decoding, changing and
 * re-encoding the full list inside one transaction. New entries go to index 0, and update and
 * markEpisode then trim the list to 20.
 */
package com.eltarex.stream.data.watchhistory

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.eltarex.stream.data.entities.Movie
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Whole-show keys are the bare movie id; per-episode keys are "<movieId>#ep<index>".
@Singleton
class WatchHistoryStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Every entry lives under this one key, so clear() drops all history at once and decode then
     * yields an empty list.
     */
    private val key = stringPreferencesKey("history_json")
    /**
     * ignoreUnknownKeys lets stored JSON carrying extra fields still decode instead of falling
     * back to an empty list.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    /**
     * Applied with take after the new entry is placed at index 0, so the tail entries are dropped.
     * Only update and markEpisode trim. remove does not.
     */
    private val maxEntries = 20

    /**
     * Completed entries are hidden but stay stored. Order comes from updatedAt, not list position.
     * Episode entries appear here too, keeping their "#ep" ids.
     */
    val historyFlow: Flow<List<Movie>> = context.watchHistoryDataStore.data.map { prefs ->
        decode(prefs[key])
            .filterNot { it.isCompleted }
            .sortedByDescending { it.updatedAt }
            .map { it.toMovie() }
    }

    val progressFlow: Flow<List<WatchProgress>> = context.watchHistoryDataStore.data.map { prefs ->
        decode(prefs[key])
            .filterNot { it.isCompleted }
            .sortedByDescending { it.updatedAt }
    }

    suspend fun clear() {
        context.watchHistoryDataStore.edit { it.remove(key) }
    }

    // Saved playback position for an exact key, or 0 when there is no entry.
    suspend fun getPosition(movieId: String): Long =
        decode(context.watchHistoryDataStore.data.first()[key])
            .firstOrNull { it.id == movieId }?.positionMs ?: 0L

    /**
     * Exact id match. Where getPosition falls back to 0, this returns null.
     */
    suspend fun getEntry(movieId: String): WatchProgress? =
        decode(context.watchHistoryDataStore.data.first()[key]).firstOrNull { it.id == movieId }

    // First entry for this id, matching either the bare id or any "<vodId>#ep<i>" episode key.
    suspend fun getLatestEntry(vodId: Long): WatchProgress? =
        decode(context.watchHistoryDataStore.data.first()[key])
            .firstOrNull { it.id == vodId.toString() || it.id.startsWith("$vodId#ep") }

    suspend fun update(movie: Movie, positionMs: Long, durationMs: Long) {
        // A non-positive duration writes nothing and leaves any existing entry untouched.
        if (durationMs <= 0) return
        context.watchHistoryDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            // Removing before inserting keeps at most one entry per id and moves a replayed title
            // to the front.
            list.removeAll { it.id == movie.id }
            list.add(
                0,
                WatchProgress(
                    id = movie.id,
                    name = movie.name,
                    posterUri = movie.posterUri,
                    backdropUri = movie.backdropUri,
                    description = movie.description,
                    positionMs = positionMs,
                    durationMs = durationMs
                )
            )
            // For example, with 20 stored entries and a new id, the list grows to 21 and take(20)
            // discards the last one.
            prefs[key] = json.encodeToString(list.take(maxEntries))
        }
    }

    // Episode index -> progress fraction for every "<movieId>#ep<index>" entry of one show.
    suspend fun getEpisodeProgresses(movieId: String): Map<Int, Float> {
        val history = decode(context.watchHistoryDataStore.data.first()[key])
        val prefix = "$movieId#ep"
        return history.mapNotNull { entry ->
            if (!entry.id.startsWith(prefix)) return@mapNotNull null
            // For example, with prefix "abc#ep", the id "abc#ep12" gives 12. A non-numeric suffix
            // is skipped. If an index repeats, toMap keeps the later entry.
            val idx = entry.id.substring(prefix.length).toIntOrNull() ?: return@mapNotNull null
            idx to entry.progressFraction
        }.toMap()
    }

    // Live episode map for one show, rebuilt whenever the store changes.
    fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>> = context.watchHistoryDataStore.data.map { prefs ->
        val history = decode(prefs[key])
        val prefix = "$movieId#ep"
        // Same parsing as getEpisodeProgresses, but re-run on every emission of the store.
        history.mapNotNull { entry ->
            if (!entry.id.startsWith(prefix)) return@mapNotNull null
            val idx = entry.id.substring(prefix.length).toIntOrNull() ?: return@mapNotNull null
            idx to entry.progressFraction
        }.toMap()
    }

    // Remove one entry by its exact key — bare movie id, or "<movieId>#ep<index>" for a series episode.
    suspend fun remove(movieId: String) {
        context.watchHistoryDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            list.removeAll { it.id == movieId }
            // The list is re-encoded even when nothing matched, and it is not trimmed here.
            prefs[key] = json.encodeToString(list)
        }
    }

    // Mark a series episode watched (sentinel positionMs == durationMs == 1000) or undo by removing its entry.
    suspend fun markEpisode(movieId: String, episodeIndex: Int, watched: Boolean) {
        val key2 = "$movieId#ep$episodeIndex"
        // Unwatching deletes the entry outright, so any partial position saved for that episode is
        // lost as well.
        if (!watched) { remove(key2); return }
        context.watchHistoryDataStore.edit { prefs ->
            val list = decode(prefs[key]).toMutableList()
            list.removeAll { it.id == key2 }
            // Position equals duration, which marks the episode as fully played. The metadata
            // fields are left blank because episode entries carry none.
            list.add(0, WatchProgress(id = key2, name = "", posterUri = "", backdropUri = "", description = "", positionMs = 1000L, durationMs = 1000L))
            prefs[key] = json.encodeToString((list.take(maxEntries)))
        }
    }

    // Missing, blank or malformed data yields an empty list.
    private fun decode(raw: String?): List<WatchProgress> {
        if (raw.isNullOrBlank()) return emptyList()
        // Any decoding failure yields an empty list, so the next update, remove or markEpisode
        // overwrites the unreadable value with only its own result.
        return runCatching { json.decodeFromString<List<WatchProgress>>(raw) }.getOrDefault(emptyList())
    }

    /**
     * The stored progressFraction is passed on as watchProgress, so list screens can show progress
     * without another lookup.
     */
    private fun WatchProgress.toMovie() = Movie(
        id,
        "",
        null,
        posterUri,
        name,
        description,
        backdropUri,
        watchProgress = progressFraction
    )
}
