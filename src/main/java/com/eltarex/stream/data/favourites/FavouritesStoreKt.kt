/*
 * Declares the DataStore behind FavouritesStore, kept in its own file named eltarex_favourites.
 */
@file:JvmName("FavouritesStoreKt")

package com.eltarex.stream.data.favourites

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

import com.eltarex.stream.data.preferences.resetOnCorruption

/**
 * Unreadable contents are handed to resetOnCorruption.
 */
internal val Context.favouritesDataStore by preferencesDataStore(
    name = "eltarex_favourites",
    corruptionHandler = resetOnCorruption()
)
