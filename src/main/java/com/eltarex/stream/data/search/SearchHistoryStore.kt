/*
 * Stores recent search queries as one string preference, joined by a control-character separator,
 * in its own DataStore file that resets on corruption. historyFlow and get split that string back
 * into a list and drop blank pieces. add and remove each rewrite the string inside a single edit
 * transaction, so their read-modify-write steps never interleave.
 */
package com.eltarex.stream.data.search

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.searchHistoryDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "search_history",
    corruptionHandler = resetOnCorruption(),
)

/** Keeps the last search queries (newest first) in their own preferences file. */
@Singleton
class SearchHistoryStore @Inject constructor(@ApplicationContext private val context: Context) {
    private val maxEntries = 30

    val historyFlow: Flow<List<String>> = context.searchHistoryDataStore.data.map { prefs ->
        prefs[historyKey]?.split(SEPARATOR)?.filter { it.isNotBlank() }.orEmpty()
    }

    suspend fun get(): List<String> = historyFlow.first()

    suspend fun add(query: String) {
        val cleanQuery = query.trim()
        // Queries shorter than two characters after trimming, such as "a", are never stored.
        if (cleanQuery.length < 2) return
        context.searchHistoryDataStore.edit { prefs ->
            val current = prefs[historyKey]?.split(SEPARATOR)?.filter { it.isNotBlank() }.orEmpty()
            // Any case-insensitive duplicate is dropped, so re-adding "Cats" when "cats" is third
            // moves it to the front with the new casing.
            val updated = (listOf(cleanQuery) + current.filterNot { it.equals(cleanQuery, ignoreCase = true) })
                .take(maxEntries)
            prefs[historyKey] = updated.joinToString(SEPARATOR)
        }
    }

    suspend fun remove(query: String) {
        context.searchHistoryDataStore.edit { prefs ->
            val current = prefs[historyKey]?.split(SEPARATOR)?.filter { it.isNotBlank() }.orEmpty()
            // Matching ignores case, and removing an absent query writes back the same string.
            prefs[historyKey] = current.filterNot { it.equals(query, ignoreCase = true) }
                .joinToString(SEPARATOR)
        }
    }

    suspend fun clear() {
        context.searchHistoryDataStore.edit { it.remove(historyKey) }
    }

    // historyFlow's lambda reads this only when collected, after construction, so declaring it
    // below still works.
    private val historyKey = stringPreferencesKey("history_csv")

    private companion object {
        /** Unit separator: no typed query contains it. */
        const val SEPARATOR = "\u001F"
    }
}
