/*
 * Decides whether the host app's default FirebaseApp can mint a legacy FCM token for a sender id,
 * and builds the log text for falling back to OneSignal's FirebaseApp. matches requires both the
 * gcmSenderId and the project number parsed from the applicationId to equal the sender id, and
 * fallbackMessage names the first of those checks that failed. hostCredentialFailureSignal
 * searches a failure's cause chain for a credential rejection, and credentialFailureMessage turns
 * that signal into guidance. logFallbackOutcome blocks on the fallback token to log its result,
 * then hands back the same task. The object keeps no mutable state.
 */
package com.onesignal.notifications.internal.registration.impl

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseOptions
import com.google.firebase.installations.FirebaseInstallationsException
import com.onesignal.debug.internal.logging.Logging
import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * Decides which FirebaseApp can mint a legacy FCM token for a sender id.
 */
internal object FCMLegacyAppSelector {
    // Signals reported for host-app credential failures.
    private const val BAD_CONFIG = "BAD_CONFIG"
    /**
     * Compared with an IOException's message, and also returned as the signal text.
     */
    private const val FIS_AUTH_ERROR = "FIS_AUTH_ERROR"

    /**
     * Both checks must pass: gcmSenderId "123" with applicationId "1:123:android:abc" matches
     * sender "123", but applicationId "1:456:android:abc" does not.
     */
    fun matches(options: FirebaseOptions, senderId: String): Boolean =
        options.gcmSenderId == senderId &&
            legacyApplicationIdProjectNumber(options.applicationId) == senderId

    fun fallbackMessage(options: FirebaseOptions?, senderId: String): String {
        val reason =
            when {
                options == null -> "the default FirebaseApp is absent"
                options.gcmSenderId != senderId -> "its gcmSenderId (${options.gcmSenderId}) does not match $senderId"
                legacyApplicationIdProjectNumber(options.applicationId) == null ->
                    "its applicationId (${options.applicationId}) has no parseable project number"
                else ->
                    "its applicationId project number (${legacyApplicationIdProjectNumber(options.applicationId)}) does not match $senderId"
            }
        return "FCM legacy token registration is using OneSignal's FirebaseApp because $reason."
    }

    /**
     * Returns a short signal when [throwable] is the host-app FCM/Installations
     * credential rejection we fall back from, or null for every other failure.
     */
    fun hostCredentialFailureSignal(throwable: Throwable): String? =
        throwable.causes().firstNotNullOfOrNull {
            // The first cause in the chain that yields a signal wins; an IOException counts only
            // when its message is exactly FIS_AUTH_ERROR.
            when {
                it is IOException && it.message == FIS_AUTH_ERROR -> FIS_AUTH_ERROR
                it is FirebaseInstallationsException && it.status == FirebaseInstallationsException.Status.BAD_CONFIG -> BAD_CONFIG
                else -> null
            }
        }

    fun credentialFailureMessage(
        signal: String,
        options: FirebaseOptions,
    ): String =
        "FCM legacy token registration through the default FirebaseApp " +
            "(gcmSenderId=${options.gcmSenderId}, applicationId=${options.applicationId}) " +
            "was rejected by Firebase with $signal because its API key or application id " +
            "is invalid. Using OneSignal's FirebaseApp instead. Check the api_key and " +
            "mobilesdk_app_id in google-services.json."

    fun logFallbackOutcome(
        token: Task<String>,
        reason: String,
    ): Task<String> {
        // Tasks.await blocks until the token task completes. A failed task surfaces as
        // ExecutionException, which is logged with the task's own exception when one is present.
        // The same task is returned either way, so the caller still sees its outcome.
        try {
            Tasks.await(token)
            Logging.warn("FCM legacy token obtained through OneSignal's FirebaseApp because $reason.")
        } catch (e: ExecutionException) {
            Logging.error(
                "FCM legacy token registration through OneSignal's FirebaseApp failed after $reason.",
                token.exception ?: e,
            )
        }
        return token
    }

    /**
     * Starts at the throwable itself and walks outward, stopping at a null cause or at a cause
     * that points to itself.
     */
    private fun Throwable.causes(): Sequence<Throwable> =
        generateSequence(this) { it.cause.takeIf { cause -> cause != null && cause !== it } }

    /**
     * Needs at least four colon-separated parts, with "1" first and "android" third. The second
     * part is returned only if it is non-empty and all digits, so "1:123:android:abc" gives "123"
     * and anything else gives null.
     */
    private fun legacyApplicationIdProjectNumber(applicationId: String): String? {
        val parts = applicationId.split(":")
        if (parts.size < MIN_FIREBASE_APPLICATION_ID_PARTS) return null
        if (parts[0] != "1" || parts[2] != "android") return null
        return parts[1].takeIf { it.isNotEmpty() && it.all(Char::isDigit) }
    }

    private const val MIN_FIREBASE_APPLICATION_ID_PARTS = 4
}
