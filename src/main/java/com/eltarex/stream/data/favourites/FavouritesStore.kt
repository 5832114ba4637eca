/*
 * Keeps favourite movies as one JSON list, mapping Movie to a slimmer entry on write and back on
 * read. Each write decodes the stored list, changes it and re-encodes it whole inside one
 * DataStore edit, so overlapping calls don't lose each other's changes.
 */
package com.eltarex.stream.data.favourites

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

/**
 * DataStore-backed favourites. Stores the whole list as one JSON blob
 * under a single key.
 */
@Singleton
class FavouritesStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val key = stringPreferencesKey("favourites_json")
    /**
     * ignoreUnknownKeys lets entries with extra fields still decode; encodeDefaults also writes
     * properties left at their defaults.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /**
     * Re-emits on each store change, newest savedAt first.
     */
    val favouritesFlow: Flow<List<Movie>> = context.favouritesDataStore.data.map { prefs ->
        decode(prefs[key]).sortedByDescending { it.savedAt }.map { it.toMovie() }
    }

    suspend fun getAll(): List<Movie> = favouritesFlow.first()

    /**
     * Reads the raw stored list, skipping the flow's sort and conversion.
     */
    suspend fun isFavourite(id: String): Boolean =
        decode(context.favouritesDataStore.data.first()[key]).any { it.id == id }

    suspend fun add(movie: Movie) {
        context.favouritesDataStore.edit { prefs ->
            val current = decode(prefs[key]).toMutableList()
            // Skips the write when the id is already present, so add never creates a duplicate.
            if (current.none { it.id == movie.id }) {
                current += movie.toEntry()
                prefs[key] = json.encodeToString(current)
            }
        }
    }

    suspend fun remove(id: String) {
        context.favouritesDataStore.edit { prefs ->
            val current = decode(prefs[key]).toMutableList()
            // Writes back even when nothing matched.
            current.removeAll { it.id == id }
            prefs[key] = json.encodeToString(current)
        }
    }

    suspend fun toggle(movie: Movie): Boolean {
        var added = false
        context.favouritesDataStore.edit { prefs ->
            val current = decode(prefs[key]).toMutableList()
            // Read after edit returns: true means the movie was added, false means each entry with
            // this id was removed.
            added = current.none { it.id == movie.id }
            if (added) {
                current += movie.toEntry()
            } else {
                current.removeAll { it.id == movie.id }
            }
            prefs[key] = json.encodeToString(current)
        }
        return added
    }

    /**
     * Null, blank or unparseable text reads as an empty list, so the next write replaces
     * unreadable data.
     */
    private fun decode(raw: String?): List<FavouriteEntry> =
        if (raw.isNullOrBlank()) emptyList()
        else runCatching { json.decodeFromString<List<FavouriteEntry>>(raw) }.getOrDefault(emptyList())

    private fun Movie.toEntry() = FavouriteEntry(
        id = id,
        name = name,
        posterUri = posterUri,
        backdropUri = backdropUri,
        description = description,
        isSeries = isSeries
    )

    /**
     * Entries keep no playback data, so the Movie comes back with an empty videoUri and no
     * subtitle.
     */
    private fun FavouriteEntry.toMovie() = Movie(
        id = id,
        videoUri = "",
        subtitleUri = null,
        posterUri = posterUri,
        backdropUri = backdropUri,
        name = name,
        description = description,
        isSeries = isSeries
    )
}
