package com.eltarex.stream.data.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The name picks the backing file, so renaming it loses saved values.
 */
private val Context.iptvLineDataStore by preferencesDataStore(
    name = "eltarex_iptv_line",
    corruptionHandler = resetOnCorruption(),
)
