package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val tokenStore: AuthTokenStore,
    private val api: EltarexApi,
    private val authEventBus: AuthEventBus,
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore,
    private val profileRepository: ProfileRepository,
    private val lineStore: SelectedIptvLineStore,
    private val dnsPrefs: DnsPreferenceStore,
) : ViewModel() {

    private val _user = MutableStateFlow<UserDto?>(null)
    val user: StateFlow<UserDto?> = _user.asStateFlow()

    /**
     * Флаг «сейчас выбран не системный DNS» —
     * источник тумблера на Profile. SYSTEM → выключен,
     * любой другой выбор → включён.
     */
    val vpnActive: StateFlow<Boolean> = dnsPrefs.dnsChoiceFlow
        .map { it != DnsChoice.SYSTEM }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)

    /**
     * Тумблер VPN-индикатора: если сейчас включён — возвращает SYSTEM,
     * иначе включает CLOUDFLARE.
     */
    fun toggleVpn() {
        viewModelScope.launch {
            // Reads the Eagerly-started state, which starts as false, so a toggle before the first
            // preference value arrives always selects CLOUDFLARE.
            val newChoice = if (vpnActive.value) DnsChoice.SYSTEM else DnsChoice.CLOUDFLARE
            dnsPrefs.setDnsChoice(newChoice)
        }
    }

    private val _iptv = MutableStateFlow<MyIptvCredsDto?>(null)
    val iptv: StateFlow<MyIptvCredsDto?> = _iptv.asStateFlow()

    /** Pull-to-refresh тумблер: переключается во время re-fetch /me. */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /**
     * Код доступа, сохранённый в [AuthTokenStore]; здесь — только
     * отображаем. Если его нет — null.
     */
    private val _accessCode = MutableStateFlow<String?>(null)
    val accessCode: StateFlow<String?> = _accessCode.asStateFlow()

    /**
     * Локальный UserProfile текущей выбранной crew-роли (или null если ещё
     * ничего не выбрано). Содержит avatarCharacterId и имя.
     */
    private val _crewProfile = MutableStateFlow<UserProfile?>(null)
    val crewProfile: StateFlow<UserProfile?> = _crewProfile.asStateFlow()

    /**
     * Сначала показываем юзера из AuthTokenStore, чтобы даже если /me
     * не отработает, корректно показать логин + group.
     */
    init {
        viewModelScope.launch {
            // Сначала подставим что есть локально, чтобы UI сразу не моргал пустым.
            val name = tokenStore.getUserName()
            val group = tokenStore.getUserGroup()
            if (!name.isNullOrBlank()) {
                // Placeholder id 0 until /me answers; nothing is shown if the stored name is null
                // or blank.
                _user.value = UserDto(
                    id = 0,
                    name = name,
                    group = group,
                )
            }
            // On failure the local placeholder from the token store stays visible, including its
            // id of 0.
            runCatching { api.getMe() }
                .onSuccess { _user.value = it }
            // Подтянем IPTV-кред для текущей активной линии из SelectedIptvLineStore.
            // Ошибки молча проглатываем (_iptv останется null).
            runCatching {
                val currentLineId = lineStore.get()
                api.getMyIptvCreds(currentLineId)
            }
                .onSuccess { _iptv.value = it }
            _accessCode.value = tokenStore.getAccessCode()
            loadCrewProfile()
        }
    }

    /** Загружает выбранный crew-профиль по сохранённому id; ошибки игнорируются. */
    private suspend fun loadCrewProfile() {
        runCatching {
            // No stored id means no lookup, and _crewProfile stays null.
            val id = selectedStore.getRawId() ?: return@runCatching
            _crewProfile.value = profilesStore.findById(id)
        }
    }

    /**
     * Копируем текущий UserProfile с новым avatarCharacterId, сохраняем через
     * ProfileRepository и при успехе обновляем локальный _crewProfile.
     */
    fun changeAvatarCharacter(newCharacterId: String) {
        viewModelScope.launch {
            // No-op until a crew profile has loaded.
            val current = _crewProfile.value ?: return@launch
            // Skips the repository write when the avatar is unchanged.
            if (current.avatarCharacterId == newCharacterId) return@launch
            val updated = current.copy(avatarCharacterId = newCharacterId)
            val res = runCatching { profileRepository.update(updated) }
            // A thrown error and a false result are treated alike: the local profile keeps its old
            // value.
            if (res.getOrDefault(false)) {
                _crewProfile.value = updated
            }
        }
    }

    /**
     * Локальное переименование текущего crew-члена.
     * Trim + cap 24 chars. Если empty — silent skip.
     */
    fun changeDisplayName(newName: String) {
        viewModelScope.launch {
            val current = _crewProfile.value ?: return@launch
            // Trim runs before the cap, so surrounding spaces do not count toward the 24
            // characters; "  Zoro  " is saved as "Zoro".
            val trimmed = newName.trim().take(UserProfile.NAME_MAX_LENGTH)
            // A blank input or an unchanged name causes no write.
            if (trimmed.isEmpty() || current.name == trimmed) return@launch
            val updated = current.copy(name = trimmed)
            val res = runCatching { profileRepository.update(updated) }
            if (res.getOrDefault(false)) {
                _crewProfile.value = updated
            }
        }
    }

    /** Отправляет в AuthEventBus запрос на смену профиля. */
    fun switchProfile() {
        authEventBus.emitSwitchProfileRequested()
    }

    /**
     * Re-fetch /me. Дедуп — если уже в полёте,
     * повторный вызов no-op'ится чтобы не моргал спинер.
     */
    fun refresh() {
        // The flag is checked here but set inside the coroutine; a call while a refresh is running
        // returns at once.
        if (_isRefreshing.value) return
        viewModelScope.launch {
            _isRefreshing.value = true
            runCatching { api.getMe(1) }.onSuccess { _user.value = it }
            // getMyIptvCreds зависит от line_id, в refresh его не трогаем.
            _isRefreshing.value = false
        }
    }

    /**
     * Logout: завершаем сессию на сервере (best-effort), затем чистим
     * локальный AuthTokenStore и сообщаем в AuthEventBus.
     */
    fun logout() {
        viewModelScope.launch {
            // The server error is ignored so local logout still happens.
            runCatching { api.logout() }
            tokenStore.clear()
            // Emitted after clear, so listeners see an empty token store.
            authEventBus.emitLogoutRequested()
        }
    }
}
