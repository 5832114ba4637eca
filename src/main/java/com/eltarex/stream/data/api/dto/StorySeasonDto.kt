/*
 * One season entry; decoding fails without vod_id, while story and total default to zero.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StorySeasonDto(
    @SerialName("vod_id") val vodId: Long,
    val story: Int = 0,
    val total: Int = 0
)
