package com.onesignal.features

/**
 * Outcome of a remote feature-flag fetch attempt.
 */
class RemoteFeatureFlagsFetchOutcome private constructor(
    /** Whether the fetch succeeded. */
    val isSuccess: Boolean,
    /** Parsed flags when [isSuccess] is true; null on failure. */
    val result: RemoteFeatureFlagsResult?,
    /** Why the fetch failed when [isSuccess] is false; null on success. */
    val reason: RemoteFeatureFlagsUnavailableReason?,
    /** HTTP status, if any. */
    val statusCode: Int?,
    /** Response body snippet, if any. */
    val bodySnippet: String?,
) {
    /** True when the fetch failed. */
    val isUnavailable get() = !isSuccess

    /** True when [statusCode] is an HTTP client error status. */
    val isClientError: Boolean
        get() =
            statusCode?.isHttpClientErrorStatus() == true

    /**
     * The constructor is private, so these factories are the only way to build an outcome. Success
     * always has a result and no reason. Unavailable always has a reason and no result.
     */
    companion object {
        fun success(result: RemoteFeatureFlagsResult): RemoteFeatureFlagsFetchOutcome =
            RemoteFeatureFlagsFetchOutcome(
                isSuccess = true,
                result = result,
                reason = null,
                statusCode = null,
                bodySnippet = null,
            )

        /**
         * Status and body are optional, so isClientError is false when no status was given.
         */
        fun unavailable(
            reason: RemoteFeatureFlagsUnavailableReason,
            statusCode: Int? = null,
            bodySnippet: String? = null,
        ): RemoteFeatureFlagsFetchOutcome =
            RemoteFeatureFlagsFetchOutcome(
                isSuccess = false,
                result = null,
                reason = reason,
                statusCode = statusCode,
                bodySnippet = bodySnippet,
            )
    }
}
