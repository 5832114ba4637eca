package com.eltarex.stream.data.update

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.eltarex.stream.data.preferences.appPrefsDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/** The last app versionCode whose "what's new" was handled; 0 when none is recorded. */
@Singleton
class LastSeenVersionStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val key = intPreferencesKey("last_seen_version_code")

    suspend fun get(): Int = context.appPrefsDataStore.data.first()[key] ?: 0

    suspend fun set(versionCode: Int) {
        context.appPrefsDataStore.edit { it[key] = versionCode }
    }
}
