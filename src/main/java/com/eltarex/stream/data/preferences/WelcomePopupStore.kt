/*
 * Persists whether the welcome popup has been shown, in its own DataStore file. isSeen emits false
 * until markSeen writes true, and reset removes the key so isSeen falls back to false again.
 */
package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.welcomePopupDataStore by preferencesDataStore(
    name = "eltarex_welcome_popup", corruptionHandler = resetOnCorruption()
)

private const val WELCOME_POPUP_VERSION = "v1"

@Singleton
class WelcomePopupStore @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    /**
     * The version suffix is part of the key name, so changing WELCOME_POPUP_VERSION leaves earlier
     * stored flags under an unread key and the popup counts as unseen.
     */
    private val seenKey = booleanPreferencesKey("welcome_popup_seen_$WELCOME_POPUP_VERSION")

    val isSeen: Flow<Boolean> = context.welcomePopupDataStore.data.map { prefs ->
        prefs[seenKey] ?: false
    }

    suspend fun markSeen() {
        context.welcomePopupDataStore.edit { prefs ->
            prefs[seenKey] = true
        }
    }

    suspend fun reset() {
        context.welcomePopupDataStore.edit { prefs ->
            prefs.remove(seenKey)
        }
    }
}
