/*
 * Carries a request's status text, "none" when absent, plus an optional vod_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestStatusDto(
    val status: String = "none",
    @SerialName("vod_id") val vodId: Long? = null,
)
