/*
 * Maps a JSON object with id, title and a snake_case backdrop_url key.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key is required when decoding.
 */
@Serializable
data class BackdropDto(
    val id: String,
    val title: String,
    @SerialName("backdrop_url") val backdropUrl: String,
)
