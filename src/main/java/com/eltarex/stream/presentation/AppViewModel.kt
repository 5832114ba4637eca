package com.eltarex.stream.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.device.DeviceRegistrar
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.network.HostConfigStore
import com.eltarex.stream.data.profile.AvatarImageStore
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AppViewModel @Inject constructor(
    private val tokenStore: AuthTokenStore,
    private val profileStore: SelectedProfileStore,
    private val profilesListStore: UserProfilesStore,
    val authEventBus: AuthEventBus,
    private val deviceRegistrar: DeviceRegistrar,
    private val profileRepository: ProfileRepository,
    private val navFlags: NavFlags,
    private val watchHistoryStore: WatchHistoryStore,
    // refresh all'avvio di indirizzo server + catalogo avatar
    private val avatarImageStore: AvatarImageStore,
    private val hostConfigStore: HostConfigStore,
) : ViewModel() {

    /**
     * Stays Checking until the second coroutine in init has read the token, then changes exactly
     * once.
     */
    private val _start = MutableStateFlow<StartDestination>(StartDestination.Checking)
    val start: StateFlow<StartDestination> = _start.asStateFlow()

    init {
        // Refresh di indirizzo + catalogo avatar; gli errori vengono ignorati.
        viewModelScope.launch(Dispatchers.IO) {
            // Each refresh is wrapped separately, so a failed avatar refresh still lets the host
            // refresh run.
            runCatching { avatarImageStore.refresh() }
            runCatching { hostConfigStore.refresh() }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A null or blank token both count as logged out.
            val hasToken = tokenStore.getToken()?.isNotBlank() == true
            val iptvOnly = tokenStore.isIptvOnly()
            val selectedId = profileStore.getRawId()
            val cached = profilesListStore.get()
            if (selectedId != null && cached.isEmpty()) {
                // risultato non usato
                EltarexProfile.ALL.any { it.id == selectedId }
            }
            // IPTV-only: si entra direttamente in dashboard.
            _start.value = when {
                // The token check comes first, so an IPTV-only flag without a token still leads to
                // Login.
                !hasToken -> StartDestination.Login
                iptvOnly -> StartDestination.Dashboard
                else -> StartDestination.ProfileSelection
            }
            // The destination is published before registration, so navigation does not wait for
            // it.
            if (hasToken) {
                // Registro il device sull'account corrente.
                deviceRegistrar.registerIfLoggedIn()
            }
            // Niente profili in IPTV-only o senza token.
            if (!hasToken || iptvOnly) return@launch
            // Sync dei profili dal backend; gli errori vengono ignorati.
            runCatching { profileRepository.sync() }
            // Se il profilo selezionato non è tra quelli dell'account, azzero la
            // selezione così si riapre il picker.
            val currentId = profileStore.getRawId()
            // Read again after sync instead of reusing cached.
            val profiles = profilesListStore.get()
            // Only numeric ids are checked, and a non-numeric id is kept. An empty list, such as
            // after a failed sync, never clears the selection.
            if (currentId != null && currentId.toLongOrNull() != null && profiles.isNotEmpty() &&
                profiles.none { it.id == currentId }
            ) {
                Log.i(
                    "Mugi-ProfileScope",
                    "Profilo selezionato '$currentId' assente dai ${profiles.size} profili " +
                        "dell'account \u2192 azzero la selezione (riapre il picker)",
                )
                runCatching { profileStore.clear() }
            }
        }
    }

    /** Chiede di aprire la scheda Profilo. */
    fun requestOpenProfileSettings() = navFlags.requestOpenProfile()

    /** Svuota le cache di profili, profilo selezionato e cronologia; il token
     *  resta. Best-effort: gli errori vengono ignorati. */
    fun clearSessionCaches() {
        // Each clear has its own runCatching, so one failure does not skip the others.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { profilesListStore.clear() }
            runCatching { profileStore.clear() }        // profilo attivo
            runCatching { watchHistoryStore.clear() }
        }
    }
}
