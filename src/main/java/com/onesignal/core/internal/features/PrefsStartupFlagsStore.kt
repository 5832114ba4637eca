package com.onesignal.core.internal.features

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.onesignal.features.IStartupFlagsStore

/**
 * [IStartupFlagsStore] backed by a device-protected StringSet in the OneSignal startup store.
 * Writes use commit() (not apply) so a failed write is detected synchronously.
 */
internal class PrefsStartupFlagsStore(private val context: Context) : IStartupFlagsStore {
    companion object {
        const val STORE = "OneSignalStartupFlags"
        private const val KEY_ENABLED = "enabled"
        const val TAG = "OneSignal"

        // Set when a write's commit() fails; surfaced as a read failure until cleared.
        @Volatile
        var commitFailed: Boolean = false

        /**
         * On API 24+ this uses device-protected storage, so the flags can be read before the user
         * unlocks the device. Older releases use the application context, or the given one if that
         * is null.
         */
        fun storageContext(context: Context): Context {
            val base = context.applicationContext ?: context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return base.createDeviceProtectedStorageContext()
            }
            return base
        }
    }

    private fun prefs(): SharedPreferences =
        storageContext(context).getSharedPreferences(STORE, Context.MODE_PRIVATE)

    override fun read(): Set<String>? {
        try {
            // commitFailed is shared by every instance, so after one failed write all reads throw
            // until a write succeeds or the test reset clears it.
            if (commitFailed) {
                throw IllegalStateException("last startup flags commit failed")
            }
            // Unreadable prefs make read() throw; a missing key yields null.
            return prefs().getStringSet(KEY_ENABLED, null)?.toSet()
        } catch (e: Throwable) {
            // The error is logged and rethrown so the caller still sees the failure.
            Log.w(TAG, "startup flags unreadable", e)
            throw e
        }
    }

    @SuppressLint("ApplySharedPref")
    override fun write(keys: Set<String>) {
        // Throws on a failed durable write.
        val ok = prefs().edit().putStringSet(KEY_ENABLED, keys).commit()
        // A successful commit clears an earlier failure.
        commitFailed = !ok
        if (!ok) {
            throw IllegalStateException("startup flags commit failed")
        }
    }
}
