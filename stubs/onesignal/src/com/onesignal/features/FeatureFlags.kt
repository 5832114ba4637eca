// Stand-in for symbols of a newer OneSignal SDK than the served 5.1.20, written from the calls of
// the com.onesignal files in src/main/java; only the members those files use.
package com.onesignal.features

/** How a flag takes a new runtime value: at once, or only at the next app start. */
enum class FeatureActivationMode { IMMEDIATE, APP_STARTUP }

/** The known feature flags (the served SDK knows none). */
enum class FeatureFlag(val key: String, val activationMode: FeatureActivationMode) {
    ;

    fun isEnabledIn(keys: Set<String>): Boolean = key in keys
}

/** An APP_STARTUP flag whose runtime value is held back until the next start. */
data class DeferredFeatureActivation(val key: String, val runtimeEnabled: Boolean, val appliedEnabled: Boolean)

/** Why a remote feature-flag fetch gave no result. */
enum class RemoteFeatureFlagsUnavailableReason

internal fun String.canonicalizeFeatureFlagId(): String = trim().lowercase()

internal fun Int.isHttpClientErrorStatus(): Boolean = this in 400..499

class PlatformLock {
    fun <T> withLock(block: () -> T): T = synchronized(this) { block() }
}
