/*
 * Stores a list of backend hosts as one comma-joined string in a Preferences DataStore and exposes
 * it as a flow of lists. setHosts cleans the list before it writes, and every read goes through
 * parseCsvHosts, so getHosts returns the list last stored.
 */
package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

@Singleton
class HostPreferenceStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val backendHostsKey = stringPreferencesKey("host_list_backend")

    val hostsFlow: Flow<List<String>> = context.appPrefsDataStore.data.map { prefs ->
        parseCsvHosts(prefs[backendHostsKey])
    }

    suspend fun getHosts(): List<String> = hostsFlow.first()

    suspend fun setHosts(hosts: List<String>) {
        // For example [" a", "", "a", "b "] is stored as "a,b".
        val csv = hosts
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(",")
        context.appPrefsDataStore.edit { prefs ->
            prefs[backendHostsKey] = csv
        }
    }

    /**
     * A missing key gives an empty list. A host that contains a comma comes back as two entries.
     */
    private fun parseCsvHosts(csv: String?): List<String> =
        (csv.orEmpty())
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
}
