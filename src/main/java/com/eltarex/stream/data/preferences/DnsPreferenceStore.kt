/*
 * Keeps the user's DNS choice in the shared settings DataStore. The flow maps the stored name
 * through DnsChoice.fromName, so a missing or unknown value reads as SYSTEM; getDnsChoice takes
 * its first emission, and setDnsChoice writes the name back.
 */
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * If the file is corrupt, its contents are replaced with empty preferences, so every key reads its
 * default again.
 */
val Context.appPrefsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_settings",
    corruptionHandler = resetOnCorruption(),
)

@Singleton
class DnsPreferenceStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // Holds the enum constant's name, so renaming a DnsChoice entry makes saved values fall back
    // to SYSTEM.
    private val dnsKey = stringPreferencesKey("dns_choice")

    /** Stream reattivo della scelta DNS. Default: [DnsChoice.SYSTEM]. */
    val dnsChoiceFlow: Flow<DnsChoice> = context.appPrefsDataStore.data
        .map { prefs -> DnsChoice.fromName(prefs[dnsKey]) }

    /** Lettura one-shot della scelta DNS corrente. */
    suspend fun getDnsChoice(): DnsChoice = dnsChoiceFlow.first()

    /** Salva la scelta DNS. */
    suspend fun setDnsChoice(choice: DnsChoice) {
        // Once this suspending edit completes, dnsChoiceFlow emits the new choice.
        context.appPrefsDataStore.edit { prefs -> prefs[dnsKey] = choice.name }
    }
}
