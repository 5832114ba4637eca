/*
 * Describes one request record exchanged as JSON through kotlinx.serialization, mapping snake_case
 * keys such as tmdb_id to camelCase Kotlin properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes; for example, an absent
 * state becomes "pending" and an absent tmdb_type becomes "movie".
 */
@Serializable
data class MyRequestDto(
    @SerialName("tmdb_type")   val tmdbType:   String  = "movie",
    @SerialName("tmdb_id")     val tmdbId:     Long    = 0L,
    val season:      Int      = 0,
    val title:       String   = "",
    val year:        Int?     = null,
    @SerialName("poster_url")  val posterUrl:  String? = null,
    val state:       String   = "pending",
    @SerialName("vod_id")      val vodId:      Long? = null,
    val note:        String? = null,
    @SerialName("requested_at") val requestedAt: String? = null,
)
