package com.eltarex.stream.data.device

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fonte única de metadata do device + app version para registro com o backend.
 *
 * O `deviceId` é derivado de `Settings.Secure.ANDROID_ID`; sem ele, cai num id
 * `unknown-<timestamp>`.
 */
@Singleton
class DeviceInfoProvider @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Lazy, so the fallback timestamp is fixed per instance. A new process without ANDROID_ID gets
     * a different id.
     */
    val deviceId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?: "unknown-${System.currentTimeMillis()}"
    }

    /** "Samsung Galaxy S25", "Pixel 8", etc. */
    val displayName: String by lazy {
        val manufacturer = Build.MANUFACTURER.replaceFirstChar { it.uppercaseChar() }
        val model = Build.MODEL
        // Avoids repeating the brand, e.g. "google" + "Pixel 8" gives "Google Pixel 8", while
        // "Samsung" + "Samsung SM-X" stays "Samsung SM-X".
        if (model.startsWith(manufacturer, ignoreCase = true)) model
        else "$manufacturer $model"
    }

    val platform: String
        get() = if (isAndroidTv) "android-tv" else "android"

    /** Detecta Android TV. */
    val isAndroidTv: Boolean by lazy {
        // Read once per instance. A missing UI mode service counts as not TV.
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    val appVersion: String
        get() = "1.4.51-mobile"

    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val androidRelease: String
        get() = Build.VERSION.RELEASE
}
