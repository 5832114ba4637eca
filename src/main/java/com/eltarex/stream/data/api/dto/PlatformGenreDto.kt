/*
 * Decoded genre name whose count becomes zero when the key is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlatformGenreDto(
    val name: String,
    val count: Int = 0,
)
