/*
 * Decoded JSON configuration; an absent countries key yields an empty list rather than failing.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DaznConfigDto(
    val countries: List<DaznCountryDto> = emptyList(),
)
