package com.onesignal.features

import java.util.HashSet

/**
 * Holds the current in-memory state of known feature flags. Per-flag activation policy is defined
 * only in [FeatureFlag] (see [FeatureFlag.activationMode]).
 *
 * Immediate-activation flags always take the current key set. App-startup flags keep their current
 * value once known; a differing runtime value is reported as a [DeferredFeatureActivation].
 *
 * On the **first** [refreshAtStartup] call per instance, [startupKeys] is captured as a snapshot and
 * app-startup flags are set from it (together with the local overrides). The snapshot is kept for
 * the lifetime of this instance.
 *
 * [localOverrides] are merged into the remote key set before resolution.
 *
 * [featureStates] and [startupKeys] are guarded by [lock].
 */
class FeatureManager {
    private val lock = PlatformLock()

    private var startupKeys: Set<String>? = null

    /** Known flag states; empty until the first refresh. */
    private var featureStates: Map<FeatureFlag, Boolean> = emptyMap()

    /** Set once the first refresh has completed. */
    private var hasCompletedFirstRefresh = false

    /** Current in-memory state of [feature]; `false` when it is not known yet. */
    fun isEnabled(feature: FeatureFlag): Boolean =
        lock.withLock {
            featureStates[feature] ?: false
        }

    /**
     * Canonical keys for flags that are currently enabled, in stable [FeatureFlag] entry order.
     */
    fun enabledFeatureKeys(): List<String> =
        lock.withLock {
            val snapshot = featureStates
            // Output follows entry order, not map order. With entries A, B, C and only C and A
            // enabled, the result is [A key, C key].
            FeatureFlag.entries.mapNotNull { flag ->
                if (snapshot[flag] == true) flag.key else null
            }
        }

    /**
     * Refreshes in-memory flag state from [remoteKeys] plus optional [localOverrides].
     *
     * Every [FeatureFlag] is evaluated — omitted flags become `false`.
     * [IMMEDIATE][com.onesignal.features.FeatureActivationMode.IMMEDIATE] flags always take the current key set.
     * [APP_STARTUP][com.onesignal.features.FeatureActivationMode.APP_STARTUP] flags are set from the
     * startup snapshot (or the current key set when there is none) if they have no value yet, or if
     * [applyAppStartupFlags] is true and no refresh has completed yet. Otherwise they keep their
     * current value.
     * App-startup flags whose resulting value differs from the current key set are returned as
     * [DeferredFeatureActivation] entries.
     *
     * This function does not read or write the persisted cold-start snapshot.
     */
    fun refresh(
        remoteKeys: List<String>,
        applyAppStartupFlags: Boolean,
        localOverrides: List<String> = emptyList(),
    ): List<DeferredFeatureActivation> =
        lock.withLock {
            refreshLocked(remoteKeys, applyAppStartupFlags, localOverrides)
        }

    /**
     * Snapshot-driven refresh for bootstrap/startup paths.
     *
     * The first call captures [startup]'s keys and sets APP_STARTUP flags from them. Later calls
     * keep the captured snapshot.
     */
    fun refreshAtStartup(
        remoteKeys: List<String>,
        startup: StartupFlags,
        localOverrides: List<String> = emptyList(),
    ): List<DeferredFeatureActivation> =
        lock.withLock {
            val applyAppStartup = true
            // Only the first call with no snapshot captures one; later calls keep it and pass
            // false.
            val latchFromSnapshot = startupKeys == null
            if (latchFromSnapshot) {
                startupKeys = startup.keys
            }
            refreshLocked(
                remoteKeys,
                applyAppStartup,
                localOverrides,
                latchFromSnapshot,
            )
        }

    private fun refreshLocked(
        remoteKeys: List<String>,
        applyAppStartupFlags: Boolean,
        localOverrides: List<String>,
        latchFromSnapshot: Boolean = false,
    ): List<DeferredFeatureActivation> {
        // Overrides are canonicalized so the membership check against flag keys below matches
        // remote keys.
        val localOverrideKeys = localOverrides.mapTo(HashSet()) { it.canonicalizeFeatureFlagId() }
        val enabledRuntimeKeys =
            (remoteKeys.mapTo(HashSet()) { it.canonicalizeFeatureFlagId() } + localOverrideKeys)
        // A local copy lets the null check below narrow the type, which a mutable property does
        // not allow.
        val startupKeys = this.startupKeys
        // Starting from the current states carries over APP_STARTUP values that are kept; the
        // whole map is replaced at the end.
        val nextStates = featureStates.toMutableMap()
        val deferredFeatures = mutableListOf<DeferredFeatureActivation>()

        FeatureFlag.entries.forEach { flag ->
            val runtimeEnabled = flag.isEnabledIn(enabledRuntimeKeys)
            when (flag.activationMode) {
                FeatureActivationMode.IMMEDIATE -> {
                    nextStates[flag] = runtimeEnabled
                }
                FeatureActivationMode.APP_STARTUP -> {
                    // Re-apply the startup value when refreshAtStartup first captures a snapshot
                    // (even over values set by an earlier refresh), when the flag has no value
                    // yet, or when startup application is requested before any refresh has
                    // completed.
                    if (latchFromSnapshot || !nextStates.containsKey(flag) || (applyAppStartupFlags && !hasCompletedFirstRefresh)) {
                        val startupEnabled =
                            if (startupKeys != null) {
                                // The snapshot holds no local overrides, so they are added here;
                                // an override enables the flag even when the snapshot omits it.
                                flag.key in startupKeys || flag.key in localOverrideKeys
                            } else {
                                runtimeEnabled
                            }
                        nextStates[flag] = startupEnabled
                        if (startupEnabled != runtimeEnabled) {
                            // Records that the runtime value is held back: the runtime value and
                            // the value actually applied.
                            deferredFeatures += DeferredFeatureActivation(flag.key, runtimeEnabled, startupEnabled)
                        }
                    } else {
                        // The flag already has a value here, so the default is never used; the
                        // flag keeps its value and only a difference is reported.
                        val effectiveStartupState = nextStates[flag] ?: false
                        if (effectiveStartupState != runtimeEnabled) {
                            deferredFeatures += DeferredFeatureActivation(flag.key, runtimeEnabled, effectiveStartupState)
                        }
                    }
                }
            }
        }
        featureStates = nextStates
        // From here on, applyAppStartupFlags alone no longer re-applies startup values.
        hasCompletedFirstRefresh = true
        return deferredFeatures
    }
}
