/*
 * Stores one boolean per profile in a dedicated DataStore file, keyed by profile id. unlockedFlow
 * emits the stored value for a profile, or false when none was written, and setUnlocked writes
 * either value.
 */
package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.adultUnlockDataStore by preferencesDataStore(
	name = "eltarex_adult_unlock",
	corruptionHandler = resetOnCorruption()
)

@Singleton
class AdultUnlockStore @Inject constructor(
	@param:ApplicationContext private val context: Context,
) {
	// The same id always builds the same key name, so reads and writes for one profile line up.
	private fun key(profileId: String) = booleanPreferencesKey("adult_unlocked_$profileId")

	// The flow emits again on any change to this file, including writes for other profiles.
	fun unlockedFlow(profileId: String): Flow<Boolean> = context.adultUnlockDataStore.data.map { prefs ->
		prefs[key(profileId)] ?: false
	}

	suspend fun setUnlocked(profileId: String, value: Boolean) {
		context.adultUnlockDataStore.edit { prefs ->
			prefs[key(profileId)] = value
		}
	}
}
