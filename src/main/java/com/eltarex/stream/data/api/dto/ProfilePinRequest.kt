/*
 * Serializable holder of a single pin string, required because it has no default.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePinRequest(val pin: String)
