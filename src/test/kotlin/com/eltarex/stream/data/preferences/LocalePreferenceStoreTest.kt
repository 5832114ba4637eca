/*
 * Checks that the language chosen through the locale store comes back both from the synchronous
 * start-up read and from its flow, and that an unknown tag falls back to SYSTEM.
 */
package com.eltarex.stream.data.preferences

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LocalePreferenceStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun chosenLanguageIsReadBackAtStartAndUnknownTagsFallBackToSystem() {
        // With nothing saved yet, the start-up read gives SYSTEM.
        assertEquals(AppLocale.SYSTEM, LocalePreferenceStore.readSyncFromContext(context))
        LocalePreferenceStore(context).set(AppLocale.FRENCH)
        assertEquals(AppLocale.FRENCH, LocalePreferenceStore.readSyncFromContext(context))
        assertEquals(AppLocale.FRENCH, LocalePreferenceStore(context).localeFlow.value)
        // "xx" is no known tag, so it maps to SYSTEM.
        assertEquals(AppLocale.SYSTEM, AppLocale.fromTag("xx"))
    }
}
