package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A suggested next title; sim is the similarity as a 0–1 fraction.
 */
@Serializable
data class ContinueItemDto(
    val id: Long,
    val title: String = "",
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val sim: Double = 0.0,
)
