/*
 * Holds a single PIN string as a kotlinx-serializable data object.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PinLoginRequest(val pin: String)
