/*
 * Keeps subtitle timing offsets in one Preferences DataStore file, one string entry per movie and
 * language pair. Every method builds the same key through keyFor, so set, get and reset for one
 * pair always address the same entry.
 */
package com.eltarex.stream.data.subtitles

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.subtitleOffsetDataStore by preferencesDataStore(
    name = "subtitle_offsets",
    corruptionHandler = resetOnCorruption(),
)

/**
 * Persists a per-(movie, language) subtitle timing offset in milliseconds.
 *
 * Backed by Preferences DataStore so reads/writes are non-blocking.
 */
@Singleton
class SubtitleOffsetStore @Inject constructor(
    @ApplicationContext private val context: Context
) {

    // The language is lowercased, so "EN" and "en" share a key: movieId "42" with lang "EN" gives
    // "offset_42_en".
    private fun keyFor(movieId: String, lang: String): Preferences.Key<String> =
        stringPreferencesKey("offset_${movieId}_${lang.lowercase()}")

    /** Returns the saved offset, or 0 if none. */
    suspend fun get(movieId: String, lang: String): Int {
        val key = keyFor(movieId, lang)
        // first() reads the current snapshot once and does not keep observing. A missing entry, or
        // text that does not parse as an Int, yields 0.
        return context.subtitleOffsetDataStore.data
            .map { prefs -> prefs[key]?.toIntOrNull() ?: 0 }
            .first()
    }

    suspend fun set(movieId: String, lang: String, offsetMs: Int) {
        val key = keyFor(movieId, lang)
        context.subtitleOffsetDataStore.edit { it[key] = offsetMs.toString() }
    }

    suspend fun reset(movieId: String, lang: String) {
        val key = keyFor(movieId, lang)
        // Removing the entry, rather than writing "0", makes get fall back to its default of 0.
        context.subtitleOffsetDataStore.edit { it.remove(key) }
    }
}
