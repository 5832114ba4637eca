/*
 * Serializable season entry that maps the JSON keys in_catalog and vod_id; absent fields take
 * defaults, leaving vodId null and status none.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestSeasonDto(
    val number: Int = 0,
    val episodes: Int = 0,
    @SerialName("in_catalog") val inCatalog: Boolean = false,
    @SerialName("vod_id") val vodId: Long? = null,
    val status: String = "none"
)
