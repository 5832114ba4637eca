/*
 * Lists four kinds of installation-id registration failure, carried as the reason of
 * FCMInstallationIdException.
 */
package com.onesignal.notifications.internal.registration.impl

enum class FCMInstallationIdFailureReason {
    NO_DEFAULT_FIREBASE_APP,
    REGISTER_API_UNAVAILABLE,
    PLAY_SERVICES_OUTDATED,
    REGISTRATION_FAILED,
}
