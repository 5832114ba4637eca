package com.eltarex.stream.data.preferences

import android.util.Log
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/**
 * File DataStore corrotto o illeggibile → viene sostituito con preferenze vuote
 * invece di far crashare l'app.
 */
fun resetOnCorruption(): ReplaceFileCorruptionHandler<Preferences> =
    ReplaceFileCorruptionHandler {
        Log.w("Mugi-DataStore", "file preferenze rovinato → azzerato: ${it.message}")
        // Empty preferences make every setting revert to its default; the DNS choice, for example,
        // reads back as SYSTEM.
        emptyPreferences()
    }
