// Stand-in for symbols of a newer OneSignal SDK than the served 5.1.20, written from the calls of
// the com.onesignal files in src/main/java; only the members those files use.
package com.onesignal.common

import android.content.Context
import com.onesignal.OneSignal
import com.onesignal.core.internal.application.IApplicationService

/** The application context OneSignal was initialised with, or null before that. */
object AppContext {
    fun get(): Context? = runCatching { OneSignal.getServiceOrNull<IApplicationService>()?.appContext }.getOrNull()
}
