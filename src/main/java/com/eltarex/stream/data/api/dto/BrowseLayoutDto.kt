/*
 * Decodes browse layout settings; absent fields default to five columns, a 0.34 backdrop_weight
 * and no preset.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrowseLayoutDto(
    val columns: Int = 5,
    @SerialName("backdrop_weight")
    val backdropWeight: Float = 0.34f,
    val preset: String? = null
)
