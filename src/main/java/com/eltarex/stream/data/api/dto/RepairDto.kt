/*
 * Serializable repair job state; any field missing from the JSON falls back to its default.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RepairDto(
    val id: Long = 0,
    val status: String = "failed",
    val progress: Int = 0,
    val message: String = "",
    @SerialName("vod_id") val vodId: Long = 0
) {
    /**
     * Because status defaults to failed, a reply without a status counts as final.
     */
    val isFinal: Boolean get() = status == "done" || status == "healthy" || status == "failed"
}
