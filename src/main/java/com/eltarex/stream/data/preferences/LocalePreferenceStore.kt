/*
 * Keeps the app locale in private SharedPreferences under one string key and mirrors it in a
 * StateFlow that is seeded when the store is built. set writes the tag with apply, which is
 * asynchronous, and updates the flow at once, so observers see the new value before the disk write
 * finishes. The companion function reads the same file and key from any Context.
 */
package com.eltarex.stream.data.preferences

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val PREFS_NAME = "eltarex_locale_prefs"

private const val KEY_LOCALE_TAG = "app_locale_tag"

@Singleton
class LocalePreferenceStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The flow reads from disk only once, when the store is built, so later changes are seen only
     * if they go through set.
     */
    private val _localeFlow = MutableStateFlow(getSync())
    val localeFlow: StateFlow<AppLocale> = _localeFlow.asStateFlow()

    /** Synchronous read of the stored locale. */
    fun getSync(): AppLocale =
        AppLocale.fromTag(prefs.getString(KEY_LOCALE_TAG, null))

    fun set(locale: AppLocale) {
        prefs.edit().putString(KEY_LOCALE_TAG, locale.tag).apply()
        _localeFlow.value = locale
    }

    companion object {
        /** Synchronous read of the stored locale without a store instance. */
        fun readSyncFromContext(context: Context): AppLocale {
            val p = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            return AppLocale.fromTag(p.getString(KEY_LOCALE_TAG, null))
        }
    }
}
