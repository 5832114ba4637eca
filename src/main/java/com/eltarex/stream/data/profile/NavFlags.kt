package com.eltarex.stream.data.profile

import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Tiny cross-screen nav signals that don't warrant a full event/state bus. */
@Singleton
@StabilityInferred(parameters = 0)
class NavFlags @Inject constructor() {
    // Sticky one-shot flag: stays set until consumed.
    @Volatile private var openProfile = false

    // A single conflated request to open DAZN Go.
    private val _openDaznGo = Channel<Unit>(capacity = Channel.CONFLATED)
    /**
     * Each signal reaches one collector only. A request sent before collection starts is kept, and
     * repeated requests collapse into one.
     */
    val openDaznGo: Flow<Unit> = _openDaznGo.receiveAsFlow()

    fun requestOpenProfile() { openProfile = true }
    /**
     * Only the first caller after a request sees true.
     */
    fun consumeOpenProfile(): Boolean = openProfile.also { openProfile = false }

    fun requestOpenDaznGo() { _openDaznGo.trySend(Unit) }

    /**
     * Suggested profile name, consumed once. Blank names are stored as null.
     */
    @Volatile private var suggestedProfileName: String? = null
    fun setSuggestedProfileName(name: String?) { suggestedProfileName = name?.takeIf { it.isNotBlank() } }
    fun consumeSuggestedProfileName(): String? =
        suggestedProfileName.also { suggestedProfileName = null }
}
