package com.eltarex.stream.data.profile

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption

// ─── user-profiles storage ───────────────────────────────────────────────────

private val Context.userProfilesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_user_profiles",
    corruptionHandler = resetOnCorruption()
)
