package com.eltarex.stream.data.livetv

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.resetOnCorruption

/**
 * Top-level delegate keeps one DataStore for this file; two active instances on one file throw.
 */
private val Context.liveChannelsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_live_channels",
    corruptionHandler = resetOnCorruption()
)
