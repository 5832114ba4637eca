package com.eltarex.stream.presentation.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.CategoryDto
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.monitoring.MonitoringReporter
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import com.onesignal.OneSignal
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val api: EltarexApi,
    private val tokenStore: AuthTokenStore,
    private val profileStore: SelectedProfileStore,
    private val profilesListStore: UserProfilesStore,
    private val authEventBus: AuthEventBus,
    private val navFlags: NavFlags,
    private val lineStore: SelectedIptvLineStore,
    private val dnsPrefs: DnsPreferenceStore,
    private val monitoringReporter: MonitoringReporter,
) : ViewModel() {

    /** True when any DNS choice other than the system one is active. */
    val vpnActive: StateFlow<Boolean> = dnsPrefs.dnsChoiceFlow
        .map { it != DnsChoice.SYSTEM }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Null when no id is stored or the id is not in the profile list.
     */
    val selectedUserProfile: StateFlow<UserProfile?> = profileStore.rawId
        .combine(profilesListStore.profiles) { id, list ->
            if (id != null) list.find { it.id == id } else null
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Avatar of the selected user profile, falling back to the stored profile
    val selectedProfile: StateFlow<EltarexProfile?> = selectedUserProfile.combine(
        flowOf(Unit)
    ) { userProfile, _ -> userProfile?.avatarCharacter ?: profileStore.get() }
        .stateIn(viewModelScope, SharingStarted.Lazily, null)

    // Categories for home row headers.
    // Loaded once at launch; if the call fails we just render an empty list.
    val categories: StateFlow<List<CategoryDto>> = flow {
        // Fetched on first collection and never retried, because Lazily keeps the flow running
        // afterwards.
        runCatching { api.getCategories().data }.onSuccess { emit(it) }.onFailure { emit(emptyList()) }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val _currentUser = MutableStateFlow<UserDto?>(null)
    val currentUser: StateFlow<UserDto?> = _currentUser.asStateFlow()

    private val _hasIptv = MutableStateFlow<Boolean?>(null)
    val hasIptv: StateFlow<Boolean?> = _hasIptv.asStateFlow()

    /** null = still loading, 0 = not available */
    private val _subExpiry = MutableStateFlow<Long?>(null)
    val subExpiry: StateFlow<Long?> = _subExpiry.asStateFlow()

    /** true while the user is in "IPTV-only" mode. */
    val isIptvOnly = tokenStore.isIptvOnlyFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch {
            // Seed with cached values so we show data immediately even offline
            val cachedName = tokenStore.getUserName()
            val cachedGroup = tokenStore.getUserGroup()
            if (!cachedName.isNullOrBlank()) {
                // Placeholder id 0 until getMe succeeds. A missing cached group shows "Utente".
                _currentUser.value = UserDto(id = 0, name = cachedName, group = cachedGroup ?: "Utente")
            }
            runCatching { api.getMe() }.onSuccess { me ->
                _currentUser.value = me
                // Identify the user with OneSignal.
                runCatching { OneSignal.login("user_${me.id}") }
                // Persist to cache for next offline launch
                tokenStore.updateUserInfo(me.name, me.displayGroup, me.id.toString())
                monitoringReporter.reportSession()
            }
                // On network error, _currentUser keeps the cached value seeded above
        }
        viewModelScope.launch {
            // Query credentials for the selected line only.
            runCatching {
                // Reading the line store is inside runCatching, so a failure there also ends as
                // hasIptv = false.
                val lineId = lineStore.get()
                api.getMyIptvCreds(lineId)
            }
                .onSuccess { dto ->
                    _hasIptv.value = dto.hasIptv
                    if (dto.hasIptv) {
                        // A missing expiry is stored as 0, "not available". When hasIptv is false
                        // this flow is never set and stays null.
                        _subExpiry.value = dto.expiresAt ?: 0L
                    }
                }
                .onFailure { _hasIptv.value = false }
        }
    }

    /**
     * No replay or buffer: if nothing is collecting when logout emits, the event is dropped.
     */
    private val _logoutEvent = MutableSharedFlow<Unit>()
    val logoutEvent: SharedFlow<Unit> = _logoutEvent.asSharedFlow()

    fun toggleVpn() {
        viewModelScope.launch {
            // Toggle between system DNS (no VPN) and Cloudflare (VPN on).
            val next = if (vpnActive.value) DnsChoice.SYSTEM else DnsChoice.CLOUDFLARE
            dnsPrefs.setDnsChoice(next)
        }
    }

    /**
     * Trigger profile switching.
     */
    fun requestSwitchProfile() {
        authEventBus.emitSwitchProfileRequested()
    }

    /**
     * Return whether the Dashboard should auto-open the profile dialog
     * (one-shot — cleared on read).
     */
    fun consumeOpenProfileFlag(): Boolean = navFlags.consumeOpenProfile()

    /**
     * Requests to open the DAZN Go profile picker.
     */
    val openDaznGoRequests: Flow<Unit> = navFlags.openDaznGo

    fun logout() {
        viewModelScope.launch {
            // A failed server logout is ignored. Local tokens are cleared before the event fires,
            // so collectors already see a signed-out store.
            runCatching { api.logout() }
            tokenStore.clear()
            _logoutEvent.emit(Unit)
        }
    }
}
