/*
 * Keeps the signed-in session in the eltarex_auth preferences DataStore: token, user name, email,
 * group and id, access code, and the IPTV-only flag with its line id and expiry. Each flow maps
 * the store's data to one key, and each getter reads that flow's current value once. saveToken and
 * saveIptvOnlyToken each write a whole login in a single edit, turning the IPTV-only flag off or
 * on. updateUserInfo patches only profile fields, and clear empties the store.
 */
package com.eltarex.stream.data.auth

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import com.eltarex.stream.data.preferences.resetOnCorruption
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** DataStore de auth (`eltarex_auth`), recriado vazio se o arquivo corromper. */
private val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "eltarex_auth",
    corruptionHandler = resetOnCorruption()
)

@Singleton
class AuthTokenStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // These strings are the names stored on disk, so renaming one makes values written by earlier
    // installs unreadable under the new key.
    private val tokenKey = stringPreferencesKey("auth_token")
    private val userNameKey = stringPreferencesKey("user_name")
    private val userEmailKey = stringPreferencesKey("user_email")
    private val userGroupKey = stringPreferencesKey("user_group")
    private val iptvOnlyKey = booleanPreferencesKey("iptv_only_mode")
    private val iptvLineIdKey = intPreferencesKey("iptv_line_id")
    private val iptvExpiresKey = intPreferencesKey("iptv_line_expires_at")
    private val accessCodeKey = stringPreferencesKey("access_code")
    private val userIdKey = stringPreferencesKey("user_id")

    // DataStore data emits on a write to any key, so each flow can repeat an unchanged value.
    val tokenFlow: Flow<String?> = context.authDataStore.data.map { it[tokenKey] }
    val userNameFlow: Flow<String?> = context.authDataStore.data.map { it[userNameKey] }
    val userGroupFlow: Flow<String?> = context.authDataStore.data.map { it[userGroupKey] }
    // An absent flag reads as false, as on first launch or after clear.
    val isIptvOnlyFlow: Flow<Boolean> = context.authDataStore.data.map { it[iptvOnlyKey] ?: false }
    val accessCodeFlow: Flow<String?> = context.authDataStore.data.map { it[accessCodeKey] }
    val userIdFlow: Flow<String?> = context.authDataStore.data.map { it[userIdKey] }

    // first() waits for the store to load and returns a one-time snapshot instead of following
    // later changes.
    suspend fun getToken(): String? = tokenFlow.first()
    suspend fun getUserName(): String? = userNameFlow.first()
    suspend fun getUserGroup(): String? = userGroupFlow.first()
    suspend fun isIptvOnly(): Boolean = isIptvOnlyFlow.first()
    suspend fun getAccessCode(): String? = accessCodeFlow.first()
    suspend fun getUserId(): String? = userIdFlow.first()

    suspend fun saveToken(
        token: String,
        userName: String?,
        userEmail: String?,
        userGroup: String? = null,
        accessCode: String? = null
    ) {
        // A null name, email or group leaves the stored value in place, and the user id is not
        // touched here.
        context.authDataStore.edit { prefs ->
            prefs[tokenKey] = token
            userName?.let { prefs[userNameKey] = it }
            userEmail?.let { prefs[userEmailKey] = it }
            userGroup?.let { prefs[userGroupKey] = it }
            // A regular login leaves IPTV-only mode and drops its line data
            prefs[iptvOnlyKey] = false
            prefs.remove(iptvLineIdKey)
            prefs.remove(iptvExpiresKey)
            // A null or blank code such as "" removes the key, so no code from an earlier login
            // survives.
            if (!accessCode.isNullOrBlank()) prefs[this.accessCodeKey] = accessCode else prefs.remove(this.accessCodeKey)
        }
    }

    suspend fun updateUserInfo(
        userName: String?,
        userGroup: String?,
        userId: String? = null
    ) {
        // Only non-null arguments overwrite; the token, access code and IPTV state stay as they
        // are.
        context.authDataStore.edit { prefs ->
            userName?.let { prefs[userNameKey] = it }
            userGroup?.let { prefs[userGroupKey] = it }
            userId?.let { prefs[userIdKey] = it }
        }
    }

    suspend fun saveIptvOnlyToken(
        token: String,
        userName: String?,
        lineId: Int,
        lineExpiresAt: Long,
        accessCode: String? = null
    ) {
        // Email, group and user id are not written, so they keep whatever an earlier login stored.
        context.authDataStore.edit { prefs ->
            prefs[tokenKey] = token
            userName?.let { prefs[userNameKey] = it }
            prefs[iptvOnlyKey] = true
            prefs[iptvLineIdKey] = lineId
            // Stored as an int preference, so the expiry is narrowed
            prefs[iptvExpiresKey] = lineExpiresAt.toInt()
            if (!accessCode.isNullOrBlank()) prefs[this.accessCodeKey] = accessCode else prefs.remove(this.accessCodeKey)
        }
        // Line selection reads the selected-line store, so the code's line becomes the selected one.
        SelectedIptvLineStore(context).set(lineId)
    }

    // Removes every key in this store, so tokens and names read null and IPTV-only reads false;
    // SelectedIptvLineStore is not called here.
    suspend fun clear() {
        context.authDataStore.edit { it.clear() }
    }
}
