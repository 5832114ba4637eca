/*
 * Backs the profile picker screen. It exposes the stored profiles with the one last selected on
 * this device moved to the front, a syncing flag that stays true until a remote sync attempt ends,
 * and whether a non-system DNS choice is active. On creation it starts an avatar refresh and a
 * sync capped at 8 seconds, and it ignores failures from both. Each action (select, PIN, adult
 * unlock, delete, DNS toggle) runs in viewModelScope and calls its callback only after the store
 * or repository call returns.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.profile.AdultUnlockStore
import com.eltarex.stream.data.profile.AvatarImageStore
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@HiltViewModel
class ProfileSelectionViewModel @Inject constructor(
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore,
    private val repo: ProfileRepository,
    private val avatarImageStore: AvatarImageStore,
    private val dnsPrefs: DnsPreferenceStore,
    private val adultUnlockStore: AdultUnlockStore
) : ViewModel() {

    /**
     * The stored id is read only once, so later selections do not reorder the list while this
     * ViewModel lives.
     */
    private val deviceLastProfileId: Flow<String?> = flow { emit(selectedStore.getRawId()) }

    val profiles: StateFlow<List<UserProfile>> = combine(
        profilesStore.profiles,
        deviceLastProfileId
    ) { list, selectedId ->
        // Place le dernier profil sélectionné sur l'appareil en tête de liste
        val idx = list.indexOfFirst { it.id == selectedId }
        // For example, with [A,B,C] and C selected, idx is 2 and the result is [C,A,B]. An idx of
        // 0 is already first, and -1 (unknown or null id) keeps the order.
        if (idx > 0) listOf(list[idx]) + list.filterIndexed { i, _ -> i != idx }
        else list
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Starts true so the UI shows syncing before the init coroutine has run.
     */
    private val _syncing = MutableStateFlow(true)
    val syncing: StateFlow<Boolean> = _syncing

    val vpnActive: StateFlow<Boolean> = dnsPrefs.dnsChoiceFlow
        .map { it != DnsChoice.SYSTEM }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch {
            // Any failure of the refresh is discarded.
            runCatching { avatarImageStore.refresh() }
        }
        viewModelScope.launch {
            try {
                // After 8000 ms withTimeout throws. That and every other Throwable are caught
                // below, so _syncing is cleared after success, timeout or error.
                withTimeout(8_000) { repo.sync() }
            } catch (_: Throwable) {
                // Timeout / offline : erreur ignorée
            }
            _syncing.value = false
        }
    }

    // Bascule entre le DNS système et Cloudflare
    fun toggleVpn() {
        viewModelScope.launch {
            // Any non-SYSTEM choice switches back to SYSTEM, and SYSTEM switches to CLOUDFLARE.
            val next = if (vpnActive.value) DnsChoice.SYSTEM else DnsChoice.CLOUDFLARE
            dnsPrefs.setDnsChoice(next)
        }
    }

    fun selectProfile(profile: UserProfile, onDone: () -> Unit) {
        viewModelScope.launch {
            selectedStore.setUserProfileId(profile.id)
            // Runs after the id is persisted, so the next screen sees the new selection.
            onDone()
        }
    }

    fun verifyPin(profile: UserProfile, pin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The repository's answer goes straight to the callback, which runs in viewModelScope.
            onResult(repo.verifyPin(profile.id, pin))
        }
    }

    fun setPin(profile: UserProfile, pin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(repo.setPin(profile.id, pin)) }
    }

    // Retire le PIN (valeur null)
    fun removePin(profile: UserProfile, onResult: (Boolean) -> Unit) {
        // Null clears the PIN through the same setPin path.
        viewModelScope.launch { onResult(repo.setPin(profile.id, null)) }
    }

    /**
     * Each call returns the store's flow for that id, with no caching here.
     */
    fun adultUnlockedFlow(profileId: String): Flow<Boolean> =
        adultUnlockStore.unlockedFlow(profileId)

    fun setAdultUnlocked(profile: UserProfile, value: Boolean) {
        viewModelScope.launch { adultUnlockStore.setUnlocked(profile.id, value) }
    }

    fun deleteProfile(profile: UserProfile, onDone: () -> Unit) {
        viewModelScope.launch {
            repo.delete(profile.id)
            onDone()
        }
    }

    // Si aucun profil n'existe, convertit l'ancien profil sélectionné en UserProfile et le sélectionne
    suspend fun migrateLegacyIfNeeded() {
        // Migration only happens when no profiles are stored at all.
        if (profilesStore.get().isNotEmpty()) return
        val rawId = selectedStore.getRawId() ?: return
        val legacy = EltarexProfile.byId(rawId)
        // byId may return a profile whose id differs from rawId. That case counts as an unknown
        // id.
        if (legacy.id != rawId) return // ancien id inconnu
        // The profile gets a fresh random id, keeps the legacy id, uses an empty list and copies
        // the kids flag.
        val migrated = UserProfile(
            UUID.randomUUID().toString(),
            legacy.displayName,
            legacy.id,
            emptyList(),
            legacy.isKids
        )
        profilesStore.add(migrated)
        // This replaces the raw legacy id, and any later call stops at the non-empty check.
        selectedStore.setUserProfileId(migrated.id)
    }
}
