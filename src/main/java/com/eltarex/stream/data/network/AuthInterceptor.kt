package com.eltarex.stream.data.network

import com.eltarex.stream.data.auth.AuthEventBus
import com.eltarex.stream.data.auth.AuthTokenStore
import com.eltarex.stream.data.profile.AdultUnlockStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flatMapLatest
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Добавляет корпоративные заголовки:
 *  - Authorization: Bearer <token>            (после login)
 *  - X-App-Id: com.eltarex.stream.mobile     (идентификация приложения для бэка)
 *  - X-Profile-Id: <profile_id>               (только числовой id профиля)
 *  - X-Allow-Adult: 1                         (передаём просто флаг разблокировки,
 *                                              не конкретный PIN)
 *  - Accept: application/json
 *
 * Кэширует token, profileId, allow-adult в @Volatile-полях через фоновую корутину (обновляется
 * в реальном времени). sendBlocking не дёргаем — даём чтение из памяти на каждый запрос.
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val tokenStore: AuthTokenStore,
    private val authEventBus: AuthEventBus,
    private val selectedProfileStore: SelectedProfileStore,
    private val userProfilesStore: UserProfilesStore,
    private val adultUnlockStore: AdultUnlockStore,
) : Interceptor {

    @Volatile private var cachedToken: String? = null
    @Volatile private var cachedProfileId: String? = null
    /** true, если активный профиль — детский. Дублируем сюда, чтобы интерцептор (синхронный)
     *  решал, ставить ли X-Allow-Adult, без захода в suspend. */
    @Volatile private var activeIsKids: Boolean = false
    /** true, если текущий активный профиль сейчас разблокирован PIN'ом. */
    @Volatile private var adultUnlocked: Boolean = false

    /**
     * SupervisorJob keeps one failing collector from cancelling the others, so the remaining
     * cached fields keep updating.
     */
    private val cacheScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // Подписываемся на изменения токена и профиля — обновляем кэш независимо от запросов
        cacheScope.launch { tokenStore.tokenFlow.collect { cachedToken = it } }
        cacheScope.launch { selectedProfileStore.rawId.collect { cachedProfileId = it } }
        // следим за isKids текущего активного профиля — берём из userProfilesStore
        cacheScope.launch {
            // If the selected id is not in the profile list, or no profile is selected, the
            // profile counts as non-kids.
            kotlinx.coroutines.flow.combine(
                selectedProfileStore.rawId,
                userProfilesStore.profiles
            ) { selectedId, profiles ->
                profiles.firstOrNull { it.id == selectedId }?.isKids ?: false
            }.collect { activeIsKids = it }
        }
        // следим за разблокировкой текущего профиля
        cacheScope.launch {
            // flatMapLatest drops the previous profile's unlock flow on every switch, so an unlock
            // never carries over to another profile. No selection means locked.
            selectedProfileStore.rawId
                .flatMapLatest { id ->
                    if (id == null) kotlinx.coroutines.flow.flowOf(false)
                    else adultUnlockStore.unlockedFlow(id)
                }
                .collect { adultUnlocked = it }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // /auth/login НЕ должен содержать Authorization, X-Profile-Id и X-Allow-Adult.
        // Для самого логина нужны только Accept + X-App-Id; токена ещё нет.
        if (original.url.encodedPath.endsWith("/auth/login")) {
            val loginRequest = original.newBuilder()
                .header("Accept", "application/json")
                .header("X-App-Id", "com.eltarex.stream.mobile")
                .build()
            return chain.proceed(loginRequest)
        }

        // sync fallback — если cache ещё не пришёл (холодный старт)
        val token = cachedToken ?: kotlinx.coroutines.runBlocking {
            // On a cold start the cache may still be empty. The wait is capped at 2 s, and on
            // timeout the request goes out without Authorization.
            kotlinx.coroutines.withTimeoutOrNull(2_000) { tokenStore.getToken() }
        }?.also { cachedToken = it }

        val builder = original.newBuilder()
            .header("Accept", "application/json")
            .header("X-App-Id", "com.eltarex.stream.mobile")

        if (!token.isNullOrBlank()) {
            builder.header("Authorization", "Bearer $token")
        }

        val profileId = cachedProfileId ?: kotlinx.coroutines.runBlocking {
            // Same 2 s cap as the token read. On timeout, X-Profile-Id is left out.
            kotlinx.coroutines.withTimeoutOrNull(2_000) { selectedProfileStore.getRawId() }
        }?.also { cachedProfileId = it }

        // X-Profile-Id передаём только если это числовой id; нечисловые id не отсылаем.
        if (profileId != null && profileId.toLongOrNull() != null) {
            // For example, "42" is sent, but "abc" or "" is not.
            builder.header("X-Profile-Id", profileId)
        }

        // X-Allow-Adult: 1 — ТОЛЬКО для взрослого профиля (is_kids=false) после
        // успешной PIN-авторизации. Для kids-профиля игнорируем, даже если
        // adultUnlocked = true.
        if (adultUnlocked && !activeIsKids) {
            builder.header("X-Allow-Adult", "1")
        }

        val response = chain.proceed(builder.build())
        // A 401 only counts as a session loss if a token was actually sent. Clearing the cache
        // makes the next request read the store again.
        if (response.code == 401 && !token.isNullOrBlank()) {
            cachedToken = null
            // The store is cleared off the network thread, and a failure there is ignored.
            cacheScope.launch { runCatching { tokenStore.clear() } }
            // Отличаем device_limit от обычного 401: в теле ищем "device_limit"
            // и число "max_devices". Peek не потребит тело.
            val body = runCatching { response.peekBody(2048).string() }.getOrDefault("")
            // At most 2048 bytes are peeked. A body that can't be read becomes "" and is reported
            // as a plain unauthorized event.
            if (body.contains("\"device_limit\"")) {
                // For example, "max_devices": 3 gives 3. A missing or non-numeric value gives 0.
                val maxDevices = Regex("\"max_devices\"\\s*:\\s*(\\d+)")
                    .find(body)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 0
                authEventBus.emitDeviceLimit(maxDevices)
            } else {
                authEventBus.emitUnauthorized()
            }
        }
        return response
    }
}
