/*
 * Decodes the avatars object as a string-to-string map, which is empty when the field is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SystemAvatarsResponse(
    val avatars: Map<String, String> = emptyMap()
)
