/*
 * Groups the intro, recap and credits spans of one JSON object; absent spans decode as null, and
 * an absent post_credits decodes as false.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkipSegmentsDto(
    val intro: SkipSegmentDto? = null,
    val recap: SkipSegmentDto? = null,
    val credits: SkipSegmentDto? = null,
    @SerialName("post_credits") val postCredits: Boolean = false
)
