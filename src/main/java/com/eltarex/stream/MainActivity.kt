package com.eltarex.stream

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme
import com.eltarex.stream.data.preferences.LocaleManager
import com.eltarex.stream.data.preferences.LocalePreferenceStore
import com.eltarex.stream.presentation.App
import com.eltarex.stream.presentation.common.KeyboardEventBus
import com.eltarex.stream.presentation.common.TvCanvasScale
import com.eltarex.stream.presentation.common.TvUiScale
import com.eltarex.stream.presentation.common.UserActivityBus
import com.eltarex.stream.presentation.theme.EltarexStreamTheme
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Lazy, so the package manager is queried once, on first key event or in onCreate.
     */
    private val isLeanbackTv by lazy {
        packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /**
     * Key code whose UP is swallowed because its DOWN was consumed while the
     * user-activity overlay was visible.
     */
    private var swallowUpKeyCode: Int? = null

    /**
     * Wakes the user-activity overlay on key input, swallows keys while it is visible,
     * and forwards hardware keyboard input to [KeyboardEventBus].
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (UserActivityBus.isVisible()) {
            UserActivityBus.wake()
            // Only volume keys still pass through to the system while visible.
            if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP ||
                event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                event.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
            ) {
                return super.dispatchKeyEvent(event)
            }
            // Record the swallow on the way DOWN so the matching UP can be eaten too.
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Only the most recent swallowed key code is kept, so overlapping presses record
                // just the last one.
                swallowUpKeyCode = event.keyCode
            }
            return true
        }
        // Swallow the UP that follows a swallowed DOWN, then clear the marker.
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == swallowUpKeyCode) {
            // Cleared after one use so later UPs of the same key pass through normally.
            swallowUpKeyCode = null
            return true
        }
        UserActivityBus.poke()
        // Hardware keyboard input, skipped on Leanback devices.
        if (!isLeanbackTv && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                    // Key codes for 0..9 are contiguous, so KEYCODE_5 minus KEYCODE_0 gives the
                    // digit 5.
                    val d = event.keyCode - KeyEvent.KEYCODE_0
                    KeyboardEventBus.tryEmit(com.eltarex.stream.presentation.common.KeyboardEvent.Digit(d))
                }
                in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> {
                    val d = event.keyCode - KeyEvent.KEYCODE_NUMPAD_0
                    KeyboardEventBus.tryEmit(com.eltarex.stream.presentation.common.KeyboardEvent.Digit(d))
                }
                in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z -> {
                    // Letter codes are contiguous, so KEYCODE_C (31) minus KEYCODE_A (29) is 2,
                    // and 'A' + 2 is 'C'. Letters are always uppercase because meta state is not
                    // read.
                    val ch = ('A' + (event.keyCode - KeyEvent.KEYCODE_A))
                    KeyboardEventBus.tryEmit(com.eltarex.stream.presentation.common.KeyboardEvent.Char(ch))
                }
                // Both delete keys are emitted as Backspace.
                KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_FORWARD_DEL ->
                    KeyboardEventBus.tryEmit(com.eltarex.stream.presentation.common.KeyboardEvent.Backspace)
            }
        }
        // Keyboard keys still reach the normal dispatch, so focus and back handling see them as
        // well.
        return super.dispatchKeyEvent(event)
    }

    /** Any activity-level interaction (touch / generic input) also wakes the overlay. */
    override fun onUserInteraction() {
        super.onUserInteraction()
        UserActivityBus.wake()
    }

    override fun attachBaseContext(newBase: Context) {
        // The locale tag is read synchronously because the wrapped context must exist before
        // resources are loaded.
        val tag = LocalePreferenceStore.readSyncFromContext(newBase).tag
        super.attachBaseContext(LocaleManager.wrap(newBase, tag))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Apply the stored locale (and its layout direction) to the override configuration.
        val tag = LocalePreferenceStore.readSyncFromContext(this).tag
        // A null override is replaced with a fresh Configuration. An empty tag leaves the system
        // locale untouched.
        val cfg = overrideConfiguration ?: Configuration()
        if (tag.isNotEmpty()) {
            val locale = Locale.forLanguageTag(tag)
            cfg.setLocale(locale)
            cfg.setLayoutDirection(locale)
        }
        super.applyOverrideConfiguration(cfg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, which the androidx splash screen
        // library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        if (!isLeanbackTv) {
            // Off Leanback, volume keys adjust the media stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC)
        }
        // Loaded before setContent so the first composition sees the stored scale.
        TvUiScale.load(applicationContext)
        setContent {
            EltarexStreamTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface),
                ) {
                    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
                        TvCanvasScale {
                            // Back goes through the dispatcher so registered back callbacks
                            // receive it.
                            App(onBackPressed = { onBackPressedDispatcher.onBackPressed() })
                        }
                    }
                }
            }
        }
    }
}
