/*
 * Holds one decoded country entry with its channels and hero images.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys fall back to the defaults below, and heroImages reads the hero_images key.
 */
@Serializable
data class DaznCountryDto(
    val code: String,
    val name: String,
    val flag: String? = null,
    val channels: List<DaznChannelDto> = emptyList(),
    val available: Boolean = true,
    @SerialName("hero_images") val heroImages: List<String> = emptyList(),
)
