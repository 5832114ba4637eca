package com.eltarex.stream.presentation.common

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Bus globale dello stato di inattività e dell'attività dell'utente.
 */
object UserActivityBus {
    private val _visible = MutableStateFlow(false)
    val visible = _visible.asStateFlow()

    /**
     * Contatore incrementato da [poke] e [wake] a ogni attività dell'utente.
     */
    private val _activity = MutableStateFlow(0L)
    val activity = _activity.asStateFlow()

    /** Lettura sincrona del valore corrente di [visible]. */
    fun isVisible(): Boolean = _visible.value

    fun poke() {
        // StateFlow drops equal values, so a counter makes every poke a distinct emission.
        _activity.value++
    }

    /** Imposta [visible] a true. */
    fun show() {
        _visible.value = true
    }

    /**
     * Qualunque tasto del telecomando: se [visible] era true lo riporta a false e
     * ritorna true; altrimenti ritorna false. In ogni caso incrementa [activity].
     */
    fun wake(): Boolean {
        // The result lets the caller tell whether this key only cleared visible.
        val wasVisible = _visible.value
        if (wasVisible) _visible.value = false
        // Counted even when visible was already false.
        _activity.value++
        return wasVisible
    }
}
