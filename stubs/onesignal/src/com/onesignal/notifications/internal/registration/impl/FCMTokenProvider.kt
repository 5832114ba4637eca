// Stand-in for symbols of a newer OneSignal SDK than the served 5.1.20, written from the calls of
// the com.onesignal files in src/main/java; only the members those files use.
package com.onesignal.notifications.internal.registration.impl

internal class FCMTokenProvider {
    /** A resolved Firebase installation-id registration. */
    class InstallationIdRegistration
}
