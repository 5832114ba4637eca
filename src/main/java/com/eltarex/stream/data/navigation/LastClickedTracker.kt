package com.eltarex.stream.data.navigation

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Guarda qué movie_id se clickeó por última vez en cada pantalla y si hay una restauración pendiente.
 */
@Singleton
class LastClickedTracker @Inject constructor() {
    private val _lastClicked = MutableStateFlow<Map<String, String>>(emptyMap())
    val lastClicked: StateFlow<Map<String, String>> = _lastClicked.asStateFlow()

    /**
     * Only one restore is pending at a time, so a later set on another screen replaces it.
     */
    @Volatile
    private var pendingRestoreKey: String? = null

    fun set(screenKey: String, movieId: String) {
        // A new map is assigned so collectors see the change; re-setting the same id for the same
        // screen emits nothing.
        _lastClicked.value = _lastClicked.value + (screenKey to movieId)
        // Marcar que hay una restauración pendiente para esta pantalla
        pendingRestoreKey = screenKey
    }

    fun isRestorePending(screenKey: String): Boolean = pendingRestoreKey == screenKey

    fun consumeRestore(screenKey: String) {
        // A different screen's consume leaves the pending restore in place.
        if (pendingRestoreKey == screenKey) {
            pendingRestoreKey = null
        }
    }

    fun get(screenKey: String): String? = _lastClicked.value[screenKey]

    fun clear() {
        _lastClicked.value = emptyMap()
        pendingRestoreKey = null
    }
}
