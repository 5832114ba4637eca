/*
 * Holds error-code strings matched against the `error` field of decoded API error bodies.
 */
package com.eltarex.stream.data.api.dto

object ApiErrorCodes {
    const val SUBSCRIPTION_REQUIRED = "subscription_required"
}
