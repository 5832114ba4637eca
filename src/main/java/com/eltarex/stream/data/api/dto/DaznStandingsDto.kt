/*
 * Serializable standings table where every field has a default, so absent keys still decode and
 * country falls back to "it".
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DaznStandingsDto(
    val country: String = "it",
    val competition: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    val table: List<DaznStandingRow> = emptyList(),
)
