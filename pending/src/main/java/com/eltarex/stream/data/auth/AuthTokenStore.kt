package com.eltarex.stream.data.auth

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import com.eltarex.stream.data.preferences.resetOnCorruption

/** DataStore de auth (`eltarex_auth`), recriado vazio se o arquivo corromper. */
private val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_auth",
    corruptionHandler = resetOnCorruption()
)
