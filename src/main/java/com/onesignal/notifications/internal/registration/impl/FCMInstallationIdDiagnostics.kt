/*
 * Builds a one-line log summary of the installation-id flag value, whether an installation-id
 * registration exists, and whether the register API is available.
 */
package com.onesignal.notifications.internal.registration.impl

internal class FCMInstallationIdDiagnostics(
    val flagValue: String,
    val registration: FCMTokenProvider.InstallationIdRegistration?,
    val registerApiAvailable: Boolean,
) {
    fun summary(): String =
        "firebase_messaging_installation_id_enabled=$flagValue, " +
            "defaultFirebaseApp=${registration != null}, " +
            "registerApi=$registerApiAvailable"
}
