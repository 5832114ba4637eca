/*
 * Decodes the EPG listings payload with kotlinx.serialization; a missing epg_listings key yields
 * an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveEpgResponseDto(
    @SerialName("epg_listings") val epgListings: List<LiveEpgListingDto> = emptyList(),
)
