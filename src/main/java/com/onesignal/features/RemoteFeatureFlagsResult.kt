package com.onesignal.features

/**
 * Parsed outcome of a remote feature-flag fetch: the enabled keys and optional metadata.
 *
 * @property enabledKeys Flag keys that are enabled remotely.
 * @property metadataJson Metadata as a JSON string, or null.
 */
data class RemoteFeatureFlagsResult(
    val enabledKeys: List<String>,
    val metadataJson: String?,
) {
    /**
     * A single shared instance; its emptyList() cannot be modified, so reusing it is harmless.
     */
    companion object {
        /** Result with no enabled keys and no metadata. */
        val EMPTY = RemoteFeatureFlagsResult(enabledKeys = emptyList(), metadataJson = null)
    }
}
