/*
 * Serializable holder of one required pin string, shaped the same as ProfilePinRequest.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePinVerifyRequest(val pin: String)
