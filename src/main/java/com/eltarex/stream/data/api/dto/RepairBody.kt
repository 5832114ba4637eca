package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of a repair request: the player error code (at most 80 characters) and an optional mode,
 * e.g. "migliora" to look for a faster source.
 */
@Serializable
data class RepairBody(
    @SerialName("error_code") val errorCode: String? = null,
    val mode: String? = null,
)
