/*
 * Persists the id of the selected IPTV line as an int in its own Preferences DataStore, which is
 * declared at the end of the file. Reads turn a missing key into null, and clear removes the key
 * so that it reads as null again.
 */
package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

@Singleton
class SelectedIptvLineStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val lineIdKey = intPreferencesKey("selected_line_id")

    // Non-positive stored ids count as no selection.
    val selectedLineId: Flow<Int?> = context.iptvLineDataStore.data.map { prefs ->
        prefs[lineIdKey].takeIf { it != null && it > 0 }
    }

    suspend fun get(): Int? = selectedLineId.first()

    suspend fun set(lineId: Int) {
        context.iptvLineDataStore.edit { prefs -> prefs[lineIdKey] = lineId }
    }

    suspend fun clear() {
        context.iptvLineDataStore.edit { prefs -> prefs.remove(lineIdKey) }
    }
}

/**
 * A top-level delegate, so the DataStore for this file name is created once and shared. It is
 * private, so only this store uses it.
 */
private val Context.iptvLineDataStore by preferencesDataStore(
    name = "eltarex_iptv_line",
    corruptionHandler = resetOnCorruption(),
)
