package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of a league table. rank 0 means unknown; dazn marks a team whose matches the service
 * broadcasts.
 */
@Serializable
data class DaznStandingRow(
    val rank: Int = 0,
    val team: String = "",
    val logo: String? = null,
    @SerialName("crest_url") val crestUrl: String? = null,
    val played: Int = 0,
    val win: Int = 0,
    val draw: Int = 0,
    val loss: Int = 0,
    val points: Int = 0,
    val dazn: Boolean = false,
)
